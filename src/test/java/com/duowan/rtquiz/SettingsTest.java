/*
 * Exercises the settings and profile screens under Robolectric: update checks, the sound,
 * vibration and push toggles, FAQ, feedback, logout, a session rejected by the server, and editing
 * nick, gender and avatar. Servers start before each test and stop after it. settings reaches the
 * settings screen through the side menu after MainScreenTest.loggedIn, and profile opens its
 * profile part. Server-side state is read back through MainScreenTest.myInfo and session.
 */
package com.duowan.rtquiz;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;

import com.duowan.lolking.R;
import com.duowan.pushservice.PushPrefs;
import com.duowan.rtquiz.activity.CropImageActivity;
import com.duowan.rtquiz.activity.EditNickActivity;
import com.duowan.rtquiz.activity.FeedBackActivity;
import com.duowan.rtquiz.activity.LoginActivity;
import com.duowan.rtquiz.activity.MainActivity;
import com.duowan.rtquiz.activity.SettingActivity;
import com.duowan.rtquiz.activity.WebActivity;
import com.duowan.rtquiz.activity.base.BaseActivity;
import com.duowan.rtquiz.data.Session;
import com.duowan.rtquiz.view.ChooseSexDialog;
import com.duowan.rtquiz.view.PhotoSelectDialog;
import com.duowan.rtquiz.view.UpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import static com.duowan.rtquiz.MainScreenTest.button;
import static com.duowan.rtquiz.MainScreenTest.loggedIn;
import static com.duowan.rtquiz.MainScreenTest.myInfo;
import static com.duowan.rtquiz.MainScreenTest.session;
import static com.duowan.rtquiz.MainScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void servers() throws Exception {
		Start.startServers();
	}

	@After
	public void stop() throws Exception {
		Start.stopServers();
	}

	/** The settings screen, opened from the side menu after logging in. */
	static Activity settings() {
		Activity main = loggedIn();
		// Opens the side menu first; the setting entry is clicked inside it.
		main.findViewById(R.id.btn_fun).performClick();
		main.findViewById(R.id.setting).performClick();
		Activity shown = Start.settle(main);
		assertTrue(Start.describe(shown), shown instanceof SettingActivity);
		return shown;
	}

	static Activity profile() throws Exception {
		Activity s = settings();
		s.findViewById(R.id.profileSettingTextView).performClick();
		// The profile part opens inside the same activity, so the settings screen is returned once
		// its sex view exists.
		assertTrue(Start.until(() -> s.findViewById(R.id.sexView) != null));
		return s;
	}

	static void accept(Activity edit) {
		((ViewGroup) edit.findViewById(R.id.custom_right_layout)).getChildAt(0).performClick();
	}

	@Test
	public void checkFromSettingsSaysLatestWithoutANewerVersion() throws Exception {
		Activity s = settings();

		s.findViewById(R.id.checkUpdateView).performClick();

		// With no newer version set, the check ends in the latest-version toast.
		assertTrue(Start.until(() -> "当前版本为最新版本".equals(Start.toastText())));
	}

	@Test
	public void checkFromSettingsOffersANewerVersion() throws Exception {
		// Version 2, named 2.0, with a download page on the API server.
		Start.api.setLatestVersion(2, "2.0", "Faster", Start.api.getBaseUrl() + "/download.html");
		Activity s = settings();
		// Logging in already showed one update dialog. It is kept so the wait below needs a new
		// one.
		Dialog fromMain = ShadowDialog.getLatestDialog();
		assertEquals("发现新版本 2.0", text(s, R.id.versionTextView));

		s.findViewById(R.id.checkUpdateView).performClick();

		assertTrue(Start.until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog() != fromMain));
		button(s, getString(R.string.dialog_update)).performClick();
		// The update button starts an activity whose data is the download URL.
		assertEquals(Start.api.getBaseUrl() + "/download.html", shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void theMainScreenOffersAnUpdateAtMostOnceADay() throws Exception {
		Start.api.setLatestVersion(2, "2.0", "Faster", Start.api.getBaseUrl() + "/download.html");
		Activity main = loggedIn();
		Dialog offer = ShadowDialog.getLatestDialog();
		assertTrue(offer instanceof UpdateDialog && offer.isShowing());

		// After no-thanks, reopening main must not show a new offer: the latest dialog is still
		// the first one or is no longer showing. The setting entry then has a tag set.
		button(main, getString(R.string.dialog_no_thanks)).performClick();
		main = Start.follow(new Intent(app, MainActivity.class));

		assertTrue(ShadowDialog.getLatestDialog() == offer || !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(main.findViewById(R.id.setting).getTag() != null);
	}

	@Test
	public void togglesAreStoredAndObeyed() throws Exception {
		// the app's one shared player, made anew for this test's application (statics outlive a test)
		Field shared = BaseActivity.class.getDeclaredField("statsManager");
		// Clearing the shared player makes getStatsManager build a new one for this test's
		// application.
		shared.setAccessible(true);
		shared.set(null, null);
		Activity main = loggedIn();
		SoundPlayer player = ((BaseActivity) main).getStatsManager();
		// Reaches the player's SoundPool by reflection so its shadow can report loads and plays.
		Field pool = SoundPlayer.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		ShadowSoundPool sounds = shadowOf((android.media.SoundPool) pool.get(player));
		main.findViewById(R.id.btn_fun).performClick();
		// The sound is marked loaded so that later plays are recorded.
		sounds.notifyResourceLoaded(R.raw.sliding, true);
		assertTrue(sounds.wasResourcePlayed(R.raw.sliding));
		sounds.clearPlayed();
		main.findViewById(R.id.setting).performClick();
		Activity s = Start.settle(main);
		// Vibration's starting value is captured, because the test only asserts that it flips.
		boolean shake = SettingsPrefs.isSettingVibration(app);
		assertTrue(SettingsPrefs.isSettingMusic(app) && SettingsPrefs.isSettingSound(app) && SettingsPrefs.isSettingPush(app));

		// Each toggle is clicked once, turning music, effects and push off and flipping vibration.
		for (int id : new int[] { R.id.musicBtn, R.id.effectBtn, R.id.shakeBtn, R.id.pushBtn }) {
			s.findViewById(id).performClick();
		}

		assertFalse(SettingsPrefs.isSettingMusic(app) || SettingsPrefs.isSettingSound(app) || SettingsPrefs.isSettingPush(app));
		assertEquals(!shake, SettingsPrefs.isSettingVibration(app));
		main.findViewById(R.id.btn_fun).performClick();
		assertFalse(sounds.wasResourcePlayed(R.raw.sliding));
		boolean[] music = new boolean[1];
		// The create listener sets the flag if playMusic creates a MediaPlayer; with music off
		// none must be made.
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> music[0] = true);
		player.playMusic(R.raw.pk_wait);
		assertFalse(music[0]);
		assertFalse(PushPrefs.isEnabled(app));
		// The last broadcast sent must be the push service's stop action.
		assertEquals("com.duowan.pushservice.PushServiceReceiver.STOP", shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());

		// Turning effects and push back on restores the slide sound and the push setting.
		s.findViewById(R.id.effectBtn).performClick();
		s.findViewById(R.id.pushBtn).performClick();
		main.findViewById(R.id.btn_fun).performClick();
		assertTrue(sounds.wasResourcePlayed(R.raw.sliding));
		assertTrue(PushPrefs.isEnabled(app));
	}

	@Test
	public void faqOpensTheWebPage() throws Exception {
		Activity s = settings();

		s.findViewById(R.id.qAView).performClick();

		Intent web = shadowOf(app).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(Start.api.getBaseUrl() + "/faq.html", web.getStringExtra("WebActivity.url"));
	}

	@Test
	public void feedbackIsSentAndBlankFeedbackIsRefused() throws Exception {
		Activity s = settings();
		s.findViewById(R.id.feedBackView).performClick();
		Activity feedback = Start.settle(s);
		assertTrue(feedback instanceof FeedBackActivity);

		((EditText) feedback.findViewById(R.id.feedbackEditText)).setText("   ");
		accept(feedback);
		assertEquals("你忘了填写内容了哟，亲！", Start.toastText());
		((EditText) feedback.findViewById(R.id.feedbackEditText)).setText("More questions please");
		accept(feedback);

		// Valid feedback closes the screen, and exactly one entry with that content reaches the
		// server.
		assertTrue(Start.until(feedback::isFinishing));
		assertEquals(1, Start.api.getFeedback().size());
		assertEquals("More questions please", Start.api.getFeedback().get(0).get("content"));
	}

	@Test
	public void logoutClearsTheSessionAndShowsTheLoginScreen() throws Exception {
		Activity s = settings();

		s.findViewById(R.id.logoutBtn).performClick();
		Activity shown = Start.settle(s);

		assertTrue(shown instanceof LoginActivity);
		assertNull(session());
		// Logout also finishes the settings screen.
		assertTrue(s.isFinishing());
	}

	@Test
	public void aReplyWithCode230LogsOut() throws Exception {
		Activity s = settings();
		// Invalidating the session on the server makes the next request, the update check, come
		// back rejected, which must log the player out.
		Start.api.invalidateSession(Start.api.getUserId(session().token));

		s.findViewById(R.id.checkUpdateView).performClick();
		Activity shown = Start.settle(s);

		assertTrue(Start.describe(shown), shown instanceof LoginActivity);
		assertNull(session());
	}

	@Test
	public void nickIsChangedAndAnEmptyOneRefused() throws Exception {
		Activity s = profile();
		Session me = session();
		String nick = myInfo(me).getString("nick");
		s.findViewById(R.id.nickView).performClick();
		Activity edit = Start.settle(s);
		assertTrue(edit instanceof EditNickActivity);

		((EditText) edit.findViewById(R.id.nickNameEditText)).setText("  ");
		accept(edit);
		assertEquals("昵称不能为空", Start.toastText());
		((EditText) edit.findViewById(R.id.nickNameEditText)).setText("Quizzer");
		assertFalse(edit.isFinishing());
		assertEquals(nick, myInfo(me).getString("nick"));
		accept(edit);
		assertTrue(Start.until(edit::isFinishing));
		// Going back returns to the settings screen, whose nick text must then show the new value.
		Start.back();

		assertEquals("Quizzer", myInfo(me).getString("nick"));
		assertEquals("Quizzer", text(s, R.id.nickTextView));
	}

	@Test
	public void genderIsChanged() throws Exception {
		Activity s = profile();

		s.findViewById(R.id.sexView).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ChooseSexDialog);
		// Choosing female must set gender 1 on the server and the female label on screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.female).performClick();

		assertTrue(Start.until(() -> myInfo(session()).getInt("gender") == 1));
		assertTrue(Start.until(() -> getString(R.string.female).equals(text(s, R.id.sexTextView))));
	}

	@Test
	public void avatarFromTheAlbumIsCroppedAndUploadedAndACancelledCropChangesNothing() throws Exception {
		Activity s = profile();
		Session me = session();
		File picture = new File(app.getCacheDir(), "album.png");
		// Writes a 400x300 PNG into the cache directory to hand back as the album's pick.
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		String head = myInfo(me).optString("head");

		Activity crop = pick(s, picture);
		// Cancelling the crop leaves the server's avatar unchanged.
		button(crop, "取消").performClick();
		Start.back();
		Start.settle(s);
		assertEquals(head, myInfo(me).optString("head"));

		crop = pick(s, picture);
		button(crop, "选取").performClick();
		Start.back();

		// After a confirmed crop the avatar changes on the server, and the saved session picks up
		// the same value.
		assertTrue(Start.until(() -> !head.equals(myInfo(me).optString("head"))));
		assertTrue(Start.until(() -> myInfo(me).getString("head").equals(session().user.head)));
	}

	/** Taps the avatar, picks the album, hands back the picture as the album does; returns the crop screen. */
	private Activity pick(Activity s, File picture) {
		s.findViewById(R.id.avatarImageView).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof PhotoSelectDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Hands the picture URI back as the chooser's OK result, which must open the crop screen.
		shadowOf(s).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		Activity crop = Start.settle(s);
		assertTrue(Start.describe(crop), crop instanceof CropImageActivity);
		return crop;
	}

	private String getString(int id) {
		return app.getString(id);
	}
}
