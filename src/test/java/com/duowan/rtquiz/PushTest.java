/*
 * Checks the push link under Robolectric. The push service connects to the push server and binds
 * its id at the API server. A rival's invite shows as a dialog in front or as a notification in
 * the background, and its accept opens a solo game. The link is closed by the settings toggle or
 * by logout and reopened by the heartbeat. Before each test servers start, two statics that
 * outlive a test are reset, and players me and rival are created; connected asks the push server
 * whether the id stored in PushPrefs holds a link.
 */
package com.duowan.rtquiz;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.duowan.lolking.R;
import com.duowan.pushservice.PushPrefs;
import com.duowan.pushservice.PushService;
import com.duowan.pushservice.server.PushServer;
import com.duowan.rtquiz.activity.LoginActivity;
import com.duowan.rtquiz.activity.MainActivity;
import com.duowan.rtquiz.activity.SoloInProgressActivity;
import com.duowan.rtquiz.activity.SoloLoadActivity;
import com.duowan.rtquiz.data.Session;
import com.duowan.rtquiz.manager.UserAccount;
import com.duowan.rtquiz.receiver.PushMessageReceiver;
import com.duowan.rtquiz.receiver.PushServiceReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private Session me;
	private Session rival;

	@Before
	public void servers() throws Exception {
		Start.startServers();
		// a fresh app process: no invite up, none pending
		PushMessageReceiver.inviteShowing = false;
		RTQuizApplication.pendingPush = null;
		me = Start.player("me");
		rival = Start.player("rival");
	}

	@After
	public void stop() throws Exception {
		Start.stopServers();
	}

	private boolean connected() {
		return PushServer.isConnected(PushPrefs.getPushId(app));
	}

	/** The main screen of a logged-in player, once its push id is bound at the API server. */
	private Activity loggedIn() {
		UserAccount.saveAccount(app, me);
		Activity main = Start.launch();
		// Waits until the API server stores the same push id the app saved; every later push test
		// assumes this bound state.
		assertTrue("push id bound", Start.until(() -> PushPrefs.getPushId(app).equals(Start.api.getPushToken(me.user.id))));
		return main;
	}

	private static Dialog invite(String text) {
		// Waits for a showing dialog, checks its message text exactly, and returns it for
		// clicking.
		assertTrue("invite dialog", Start.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(text, ((TextView) dialog.findViewById(R.id.circle_dialog_msg)).getText().toString());
		return dialog;
	}

	private NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void theServiceConnectsAndBindsThePushId() {
		Activity main = loggedIn();

		assertTrue(main instanceof MainActivity);
		assertTrue(connected());
	}

	@Test
	public void anInviteInFrontIsTheDialogWhoseAcceptOpensTheSoloGame() throws Exception {
		Activity main = loggedIn();

		long gameId = Start.friendChallenges(rival, me.user.id);
		invite("rival challenges you").findViewById(R.id.circle_dialog_btn).performClick();
		// peekNextStartedActivity leaves the intent queued, so the settle below can still bring up
		// the solo game.
		assertTrue("solo game opened", Start.until(() -> shadowOf(app).peekNextStartedActivity() != null));
		Intent solo = shadowOf(app).peekNextStartedActivity();

		assertEquals(SoloLoadActivity.class.getName(), solo.getComponent().getClassName());
		assertEquals(gameId, solo.getLongExtra("EXTRA_GAME_ID", 0));
		assertEquals("127.0.0.1:" + Start.game.getPort(), solo.getStringExtra("EXTRA_GAME_HOST"));
		Activity playing = Start.settle(main);
		assertTrue(Start.describe(playing), playing instanceof SoloInProgressActivity);
	}

	@Test
	public void anAcceptWhoseLookupFailsLetsTheNextInviteShow() throws Exception {
		loggedIn();
		Start.friendChallenges(rival, me.user.id);
		// Pointing the API URL at port 1 makes the accept's lookup fail and yields the cancelled
		// toast. The real URL is restored before the second challenge.
		ServerConfig.apiUrl = "http://127.0.0.1:1";

		invite("rival challenges you").findViewById(R.id.circle_dialog_btn).performClick();
		assertTrue("cancelled", Start.until(() -> "挑战已取消".equals(Start.toastText())));
		ServerConfig.apiUrl = Start.api.getBaseUrl();
		Start.friendChallenges(rival, me.user.id);

		// The second invite showing proves that the failed accept cleared the showing state.
		invite("rival challenges you");
	}

	@Test
	public void anInviteInTheBackgroundIsANotificationWhoseClickOpensTheApp() throws Exception {
		Activity main = loggedIn();
		// the player goes home: the screen stops and the process is in the background
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
		ShadowInstrumentation.getInstrumentation().callActivityOnStop(main);
		// The process list reports the app as cached, so it counts as in the background when the
		// invite arrives.
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));

		long gameId = Start.friendChallenges(rival, me.user.id);
		// The notification is tagged with the game id as a string and uses id 1.
		assertTrue("notification", Start.until(() -> shadowOf(notifications()).getNotification(String.valueOf(gameId), 1) != null));
		Notification notification = shadowOf(notifications()).getNotification(String.valueOf(gameId), 1);
		// While in the background, no invite dialog may be showing.
		assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

		notification.contentIntent.send();
		Activity shown = Start.settle(main);

		assertTrue(Start.describe(shown), shown instanceof MainActivity);
		invite("rival challenges you");
		// Opening the app from the notification shows the invite as a dialog and removes the
		// notification.
		assertEquals(0, shadowOf(notifications()).size());
	}

	@Test
	public void theBootBroadcastStartsTheService() {
		PushPrefs.setEnabled(app, true);
		// The receiver is called directly with the boot action. With push enabled it must start
		// PushService with ACTION_START; the null check makes a missing start fail the assertion
		// instead of throwing.
		new PushServiceReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(PushService.ACTION_START, started == null ? null : started.getAction());
	}

	@Test
	public void pushTurnedOffInSettingsDisconnectsAndStaysOff() {
		Activity main = loggedIn();
		((MainActivity) main).onSettingClick(null);
		Activity settings = Start.settle(main);

		settings.findViewById(R.id.pushBtn).performClick();
		Start.settle(settings);
		assertTrue("disconnected", Start.until(() -> !connected()));
		// Relaunching the app must not reconnect while push is turned off.
		Start.launch();

		assertFalse(connected());
		assertFalse(PushPrefs.isEnabled(app));
	}

	@Test
	public void logoutUnbindsAndDisconnects() {
		Activity main = loggedIn();
		((MainActivity) main).onSettingClick(null);
		Activity settings = Start.settle(main);

		settings.findViewById(R.id.logoutBtn).performClick();
		Activity shown = Start.settle(settings);

		assertTrue(Start.describe(shown), shown instanceof LoginActivity);
		assertTrue("disconnected", Start.until(() -> !connected()));
		// Logout also clears the push token at the API server.
		assertEquals(null, Start.api.getPushToken(me.user.id));
	}

	@Test
	public void aLostConnectionIsOpenedAgainByTheHeartbeat() throws Exception {
		loggedIn();
		// The port is kept so the new server listens where the service reconnects. heartbeat is
		// called directly rather than waiting for its schedule.
		int port = Start.push.getPort();

		Start.push.stop();
		assertTrue("disconnected", Start.until(() -> !connected()));
		Start.push = PushServer.start(port);
		((PushService) Start.service(PushService.class)).heartbeat();

		assertTrue("connected again", Start.until(this::connected));
	}

	@Test
	public void aSecondInviteWhileTheDialogIsUpBecomesANotification() throws Exception {
		loggedIn();

		Start.friendChallenges(rival, me.user.id);
		invite("rival challenges you");
		// A second challenge while the first dialog is up must arrive as a notification keyed by
		// its own game id.
		long second = Start.friendChallenges(rival, me.user.id);

		assertTrue("notification", Start.until(() -> shadowOf(notifications()).getNotification(String.valueOf(second), 1) != null));
	}
}
