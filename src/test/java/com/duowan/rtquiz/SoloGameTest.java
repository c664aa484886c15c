/*
 * Plays solo quiz games against a bot on the local game server, driving the screens as a person
 * would. Each test sets seeded, shortened timings and two rounds per game before the servers
 * start. loggedIn signs a player up over HTTP. challengeSent and startSolo then walk from the main
 * screen to the first question. answer picks an option by whether its text is in RIGHT and waits
 * for the verdict drawn on it; tap and the Start.until waits let the looper and the servers run
 * meanwhile.
 */
package com.duowan.rtquiz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import com.duowan.lolking.R;
import com.duowan.rtquiz.activity.SoloInProgressActivity;
import com.duowan.rtquiz.activity.SoloLoadActivity;
import com.duowan.rtquiz.activity.base.GameResultActivity;
import com.duowan.rtquiz.data.Session;
import com.duowan.rtquiz.data.UserInfo;
import com.duowan.rtquiz.manager.UserAccount;
import com.duowan.rtquiz.server.GameServer;
import com.duowan.rtquiz.service.GameService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SoloGameTest {

	/** The right answers of the game server's question bank. */
	static final List<String> RIGHT = Arrays.asList("4", "东", "H2O", "7", "北京", "太平洋", "60", "竹子", "0", "180", "珠穆朗玛峰", "中国", "12", "距离");

	@Before
	public void servers() throws Exception {
		// The GameServer timings are static fields, set here before startServers in every test, so
		// a change one test makes (such as soloFriendJoinMs = -1) does not reach the next.
		fast();
		GameServer.soloFriendJoinMs = 300;
		// Two rounds: one right and one wrong answer bring the game to its result screen.
		GameServer.soloRounds = 2;
		Start.startServers();
	}

	/** Seeded, quick game timings. */
	static void fast() {
		// A fixed seed makes whatever the game server draws from random repeat from run to run.
		GameServer.random = new Random(1);
		GameServer.heartbeatMs = 1000;
		GameServer.firstRoundDelayMs = 2000;
		GameServer.answerTimeMs = 15000;
		GameServer.roundGapMs = 300;
		GameServer.botJoinIntervalMs = 50;
		GameServer.botAnswerMinMs = 200;
		GameServer.botAnswerMaxMs = 400;
		// At rate 1 the bot never misses, which the loss expected in
		// soloGamePlayedToResultThenAgain depends on.
		GameServer.botCorrectRate = 1;
	}

	@After
	public void stop() throws Exception {
		Start.stopServers();
	}

	/**
	 * Posts body to the API server without setting a content type and returns the reply text; an
	 * error status makes getInputStream throw.
	 */
	static String post(String path, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(Start.api.getBaseUrl() + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Signs a new player up with one friend (Garen) and opens the main screen as that player. */
	static Activity loggedIn() throws Exception {
		// from_id=2 is the value SocialTest expects after a WeChat login; the reply carries the
		// new user and its token.
		JSONObject reply = new JSONObject(post("/oauth/login_3rd.do", "from_id=2&third_uid=me&nick=me"));
		UserInfo user = new UserInfo();
		user.id = reply.getJSONObject("user").getLong("id");
		user.nick = "me";
		user.gold = reply.getJSONObject("user").optLong("gold");
		Session me = new Session(user, reply.getString("token"));
		post("/friends/add.do", "friendId=101&token=" + me.token);
		// Saved before launch, so the launcher routes to the main screen, as StartRouteTest
		// checks.
		UserAccount.saveAccount(RuntimeEnvironment.getApplication(), me);
		return Start.launch();
	}

	/** Taps the button showing text, as a person would. */
	static void tap(Activity a, String text) {
		List<View> actions = new ArrayList<View>();
		// describe collects the visible fields and clickable views in tree order, a showing
		// dialog's included, so the first exact text match is the one tapped.
		String screen = Start.describe(a, actions);
		for (View v : actions) {
			if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
				v.performClick();
				return;
			}
		}
		throw new AssertionError("no " + text + " on " + screen);
	}

	static boolean answerable(Activity a) {
		View option = a.findViewById(R.id.option1);
		// option1 is missing on other screens, and a finishing activity still holds its views, so
		// that case is excluded too.
		return option != null && option.isEnabled() && !a.isFinishing();
	}

	/** Waits for the question, taps the right or a wrong option and waits for the verdict painted on it. */
	static Activity answer(Activity a, boolean right) {
		a = Start.until(a, SoloGameTest::answerable);
		for (int id : new int[] {R.id.option1, R.id.option2, R.id.option3, R.id.option4}) {
			final TextView option = (TextView) a.findViewById(id);
			// Tries option1 to option4 in order and taps the first one whose membership in RIGHT
			// equals right.
			if (RIGHT.contains(option.getText().toString()) == right) {
				option.performClick();
				int painted = right ? R.drawable.answer_correct : R.drawable.answer_error;
				// The verdict is drawn as the option's background; the wait ends only when that
				// background comes from the answer_correct or answer_error resource.
				return Start.until(a, x -> option.getBackground() != null && shadowOf(option.getBackground()).getCreatedFromResId() == painted);
			}
		}
		// Reached when no option fits, for example when a wrong answer is asked for but all four
		// texts are in RIGHT.
		throw new AssertionError(Start.describe(a));
	}

	/** The solo waiting room of a logged-in player, the challenge of its first friend just sent. */
	static Activity challengeSent() throws Exception {
		Activity a = loggedIn();
		tap(a, "单挑");
		// The wait for selected position 0 makes the challenge go to the first friend in the list.
		a = Start.until(a, x -> x instanceof SoloLoadActivity && Start.describe(x).contains("挑战TA")
				&& ((android.widget.AdapterView<?>) x.findViewById(R.id.fancyFlow)).getSelectedItemPosition() == 0);
		tap(a, "挑战TA");
		return a;
	}

	static Activity startSolo() throws Exception {
		// With soloFriendJoinMs at 300 the friend joins soon after the challenge, so the question
		// arrives without the play-first step.
		return Start.until(challengeSent(), SoloGameTest::answerable);
	}

	@Test
	public void backRightAfterPlayFirstOpensNoGame() throws Exception {
		// -1 keeps the friend from joining, so the waiting room offers "自己先玩".
		GameServer.soloFriendJoinMs = -1;
		Activity a = Start.until(challengeSent(), x -> Start.describe(x).contains("自己先玩"));
		tap(a, "自己先玩");
		a.onBackPressed();
		a = Start.settle(a);
		assertFalse(Start.describe(a), a instanceof SoloInProgressActivity);
	}

	@Test
	public void aFriendChallengeWithoutTheFriendExtraIsPlayed() throws Exception {
		Activity a = loggedIn();
		long game = Start.friendChallenges(Start.player("rival"), UserAccount.getUser(a).id);
		Intent intent = new Intent(a, SoloLoadActivity.class).putExtra("EXTRA_GAME_ID", game)
				.putExtra("EXTRA_GAME_HOST", "127.0.0.1:" + Start.game.getPort()).putExtra("EXTRA_GAME_FROM", SoloLoadActivity.FROM_FRIEND_CHALLENGE);
		// The host includes the game server's port, read from the running instance because
		// startServers binds port 0, a free port.
		Start.until(Start.follow(intent), SoloGameTest::answerable);
	}

	@Test
	public void soloGamePlayedToResultThenAgain() throws Exception {
		Activity a = startSolo();
		// Round one: the player and the bot both answer right.
		a = answer(a, true);
		// The opponent (a bot always right) answered too: shown in the "right" colour, with gold.
		TextView opponent = (TextView) a.findViewById(R.id.opponet_name);
		assertEquals("Garen", opponent.getText().toString());
		a = Start.until(a, x -> opponent.getCurrentTextColor() == x.getResources().getColor(R.color.circular_border_correct));
		// Round two: the player is wrong and the bot right again, so the bot has two right answers
		// to the player's one, and the result must be a loss.
		a = answer(a, false);
		a = Start.until(a, x -> x instanceof GameResultActivity && Start.describe(x).contains("你输了"));

		// Again: the service stops, a new challenge of the same friend starts; nobody joins, so play first.
		GameServer.soloFriendJoinMs = -1;
		// Setting -1 just before this makes the new challenge wait for the play-first choice.
		tap(a, "再来一局");
		a = Start.until(a, x -> x instanceof SoloLoadActivity && Start.describe(x).contains("自己先玩"));
		tap(a, "自己先玩");
		a = Start.until(a, SoloGameTest::answerable);
		assertTrue(a instanceof SoloInProgressActivity);
	}

	@Test
	public void theResultPagerTellsAScreenReaderThatItScrolls() throws Exception {
		Activity a = answer(answer(startSolo(), true), false);
		a = Start.until(a, x -> x instanceof GameResultActivity);
		AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_SCROLLED);
		a.findViewById(R.id.verticalviewpager).onInitializeAccessibilityEvent(event);
		assertTrue(event.isScrollable());
		// The result pager must report itself as scrollable, with two items.
		assertEquals(2, event.getItemCount());
	}

	@Test
	public void quittingMidGameAsksFirstThenLeaves() throws Exception {
		Activity a = startSolo();
		a.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// circle_dialog_btn_2 dismisses the dialog, and the game goes on.
		dialog.findViewById(R.id.circle_dialog_btn_2).performClick();
		assertFalse(a.isFinishing());
		a.onBackPressed();
		// The second back opens a new dialog; its circle_dialog_btn confirms the quit.
		ShadowDialog.getLatestDialog().findViewById(R.id.circle_dialog_btn).performClick();
		assertTrue(a.isFinishing());
		// startServers created the GameService, and Start.service returns that same instance, so
		// its state after the quit is read directly.
		assertFalse(((GameService) Start.service(GameService.class)).isInGame());
	}

	@Test
	public void lostConnectionShowsServerDisconnected() throws Exception {
		Activity a = startSolo();
		Start.game.stop();
		// The new server takes a new free port, which drops the app's connection. Start.game is
		// reassigned so that stopServers stops the new server.
		Start.game = GameServer.start(0);
		String lost = a.getString(R.string.server_disconnected);
		a = Start.until(a, x -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& Start.describe(x).contains(lost));
	}
}
