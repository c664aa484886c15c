/*
 * Runs the national contest flow under Robolectric: applying and enrolling, the reminder alarm and
 * its notification, the apply and waiting-room countdowns, playing or watching to a result, and
 * cancelling a watch. Before each test SoloGameTest.fast is applied, the game server is set to 3
 * bots and 3 rounds, and servers start. Start.api.setNationalTime takes a start time relative to
 * the wall clock. An hour ahead leads the mode button to the apply screen, 20 s ahead with
 * enrollment leads into the game, and a second past leads to watching.
 */
package com.duowan.rtquiz;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.duowan.lolking.R;
import com.duowan.rtquiz.activity.NationalApplyActivity;
import com.duowan.rtquiz.activity.NationalDynamicActivity;
import com.duowan.rtquiz.activity.NationalInProgressActivity;
import com.duowan.rtquiz.activity.base.GameResultActivity;
import com.duowan.rtquiz.data.ArenaStateReply;
import com.duowan.rtquiz.manager.UserAccount;
import com.duowan.rtquiz.receiver.NationalReceiver;
import com.duowan.rtquiz.server.GameServer;
import com.duowan.rtquiz.service.GameService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NationalTest {

	@Before
	public void servers() throws Exception {
		SoloGameTest.fast();
		// Small bot and round counts keep each national game short.
		GameServer.nationalBots = 3;
		GameServer.maxRounds = 3;
		Start.startServers();
	}

	@After
	public void stop() throws Exception {
		Start.stopServers();
	}

	private static long myId() {
		// Reads the id of the account currently saved, so it is only valid after a login.
		return UserAccount.getUser(RuntimeEnvironment.getApplication()).id;
	}

	@Test
	public void applyAndEnrollSetsTheReminder() throws Exception {
		// A start an hour ahead keeps the contest open for applying, so the apply button becomes
		// enabled.
		Start.api.setNationalTime(System.currentTimeMillis() + 3600000L, 600000L);
		Activity a = SoloGameTest.loggedIn();
		a.findViewById(R.id.mode_national).performClick();
		a = Start.until(a, x -> x instanceof NationalApplyActivity && x.findViewById(R.id.apply).isEnabled());
		// Reaching the apply screen has already scheduled an alarm, and its pending intent carries
		// NationalReceiver.ACTION_WAIT.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(NationalReceiver.ACTION_WAIT, shadowOf(alarm.operation).getSavedIntent().getAction());
		a.findViewById(R.id.apply).performClick();
		a = Start.until(a, x -> x instanceof NationalDynamicActivity);
		// Enrollment is checked on the API server, not just on screen.
		assertTrue(Start.api.isNationalEnrolled(myId()));
	}

	/** The seconds a finished screen shows no longer change (the countdown reads the wall clock): it stopped with the screen. */
	private static void countdownStopped(Activity finished) throws InterruptedException {
		// R.id.second0 is the digit view read before and after the wait.
		TextView seconds = (TextView) finished.findViewById(R.id.second0);
		String shown = seconds.getText().toString();
		// Two real seconds pass first, so a live countdown would get a new wall-clock reading.
		// Idling three seconds of looper time then runs any tick that would redraw it; an
		// unchanged text means no tick ran.
		Thread.sleep(2000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(shown, seconds.getText().toString());
	}

	@Test
	public void enrollingStopsTheApplyCountdown() throws Exception {
		Start.api.setNationalTime(System.currentTimeMillis() + 3600000L, 600000L);
		Activity a = SoloGameTest.loggedIn();
		a.findViewById(R.id.mode_national).performClick();
		Activity apply = Start.until(a, x -> x instanceof NationalApplyActivity && x.findViewById(R.id.apply).isEnabled());
		apply.findViewById(R.id.apply).performClick();
		Start.until(apply, x -> x instanceof NationalDynamicActivity);
		// The apply screen is checked after the dynamic screen replaced it.
		countdownStopped(apply);
	}

	@Test
	public void leavingTheWaitingRoomStopsItsCountdown() throws Exception {
		Start.api.setNationalTime(System.currentTimeMillis() + 3600000L, 600000L);
		Activity a = SoloGameTest.loggedIn();
		// Enrolls directly through the HTTP endpoint with the saved token, so the mode button
		// leads to the waiting room instead of the apply screen.
		SoloGameTest.post("/game_all_arena/enroll.do", "token=" + UserAccount.loadAccount(a).token);
		a.findViewById(R.id.mode_national).performClick();
		// The waiting room counts as ready once it shows its participant-count text.
		a = Start.until(a, x -> x instanceof NationalDynamicActivity && Start.describe(x).contains("人参赛"));
		a.onBackPressed();
		Start.settle(a);
		countdownStopped(a);
	}

	@Test
	public void reminderFires() {
		// The prize name stored in settings is the text the notification must contain.
		SettingsPrefs.setNationalPrize(RuntimeEnvironment.getApplication(), "iPhone");
		Intent wait = new Intent(NationalReceiver.ACTION_WAIT).setPackage(RuntimeEnvironment.getApplication().getPackageName());
		RuntimeEnvironment.getApplication().sendBroadcast(wait);
		// Idling the main looper delivers the broadcast to NationalReceiver.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(manager).getAllNotifications().size());
		assertTrue(shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentText().toString().contains("iPhone"));
	}

	@Test
	public void applyIsDisabledWhenNotOpen() {
		ArenaStateReply closed = new ArenaStateReply();
		// A reply with state 0, passed in extra.DATA, must leave the apply button disabled.
		closed.state = 0;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NationalApplyActivity.class).putExtra("extra.DATA", closed);
		Activity a = Start.follow(intent);
		assertFalse(a.findViewById(R.id.apply).isEnabled());
	}

	/** Enrolled (214) goes straight to the waiting room, which joins near the start; then the game to its result. */
	@Test
	public void enrolledWaitsEntersAndPlaysToTheResult() throws Exception {
		// Bots get a 0 correct rate, and with the enrollment and a start 20 s ahead the player
		// goes from waiting straight into the game and on to the result screen with its prize
		// text.
		GameServer.botCorrectRate = 0;
		Start.api.setNationalTime(System.currentTimeMillis() + 20000L, 600000L);
		Activity a = SoloGameTest.loggedIn();
		SoloGameTest.post("/game_all_arena/enroll.do", "token=" + UserAccount.loadAccount(a).token);
		a.findViewById(R.id.mode_national).performClick();
		a = Start.until(a, x -> x instanceof NationalInProgressActivity);
		a = SoloGameTest.answer(a, true);
		a = Start.until(a, x -> x instanceof GameResultActivity && Start.describe(x).contains("我要领奖"));
	}

	@Test
	public void watchToTheResult() throws Exception {
		// A start one second in the past puts the player in watch mode, which the screen must
		// label with R.string.watch_mode.
		Start.api.setNationalTime(System.currentTimeMillis() - 1000L, 600000L);
		Activity a = SoloGameTest.loggedIn();
		a.findViewById(R.id.mode_national).performClick();
		a = Start.until(a, x -> x instanceof NationalInProgressActivity);
		assertTrue(Start.describe(a).contains(a.getString(R.string.watch_mode)));
		a = Start.until(a, x -> x instanceof GameResultActivity && Start.describe(x).contains("夺得最强路人王"));
	}

	@Test
	public void cancellingTheWatchStopsTheService() throws Exception {
		Start.api.setNationalTime(System.currentTimeMillis() - 1000L, 600000L);
		Activity a = SoloGameTest.loggedIn();
		a.findViewById(R.id.mode_national).performClick();
		a = Start.until(a, x -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		// The service is fetched before cancelling, so its state can be read after the screen has
		// gone.
		GameService service = (GameService) Start.service(GameService.class);
		ShadowDialog.getLatestDialog().cancel();
		a = Start.settle(a);
		// Cancelling the watch dialog returns to the main screen and leaves the service out of a
		// game.
		assertTrue(a instanceof com.duowan.rtquiz.activity.MainActivity);
		assertFalse(service.isInGame());
	}
}
