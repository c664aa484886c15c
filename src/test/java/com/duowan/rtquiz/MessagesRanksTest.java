/*
 * Drives the app under Robolectric to check the message list, game history, the wealth and
 * daily-king rankings, and the partner entry intent. Servers start before each test and stop after
 * it. Each test seeds players and records through Start.api and saves a session with UserAccount.
 * It then reaches a screen either through the side menu with open or by following an intent, and
 * reads what is shown through Start.describe and view lookups. The helpers rowWith, scrollToEnd
 * and rows see only laid-out rows or adapter counts minus footers, so most assertions come after a
 * settle.
 */
package com.duowan.rtquiz;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.lolking.R;
import com.duowan.rtquiz.activity.LoginActivity;
import com.duowan.rtquiz.activity.MainActivity;
import com.duowan.rtquiz.activity.MessageActivity;
import com.duowan.rtquiz.activity.RankActivity;
import com.duowan.rtquiz.activity.SoloLoadActivity;
import com.duowan.rtquiz.activity.YBActivity;
import com.duowan.rtquiz.data.FriendItem;
import com.duowan.rtquiz.data.Session;
import com.duowan.rtquiz.manager.UserAccount;
import com.yy.android.udbopensdk.server.UdbServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages, history, rankings and the partner entry. */
@RunWith(RobolectricTestRunner.class)
public class MessagesRanksTest {

	/**
	 * The Robolectric application of the current test, used to store settings and the account and
	 * to read the activities and services it started.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void servers() throws Exception {
		Start.startServers();
	}

	@After
	public void stop() throws Exception {
		Start.stopServers();
	}

	/** Launches the app logged in as me, opens a side-menu entry and waits until it shows text. */
	private Activity open(Session me, int entry, String text) {
		// The session is stored before Start.launch, so the launched main screen starts with this
		// player's account saved.
		UserAccount.saveAccount(app, me);
		Activity main = Start.launch();
		main.findViewById(entry).performClick();
		// Returns whatever activity settle reports once the text shows, which is the screen the
		// menu click opened rather than main.
		return Start.settle(main, a -> Start.describe(a).contains(text));
	}

	private static ListView list(Activity messages) {
		// The cast assumes the screen's android.R.id.list view is a ListView.
		return (ListView) messages.findViewById(android.R.id.list);
	}

	/** The first shown row whose view (a button) is shown. */
	private static View rowWith(ListView list, int view) {
		// Only children currently laid out are walked, so a row scrolled off screen is never
		// found. A row whose button exists but is hidden is skipped by isShown.
		for (int i = 0; i < list.getChildCount(); i++) {
			View button = list.getChildAt(i).findViewById(view);
			if (button != null && button.isShown()) {
				return list.getChildAt(i);
			}
		}
		// Null means no visible row shows that button; tests use it to assert that a challenge row
		// is gone.
		return null;
	}

	/** Scrolls the list a row at a time to its end, as a finger does, then waits until done holds. */
	private static void scrollToEnd(Activity activity, ListView list, Predicate<Activity> done) {
		// ListView.getCount includes header and footer rows, so the loop also selects the footer.
		// It is read again on each pass, so rows added mid-scroll extend the loop. The 20 ms of
		// looper time after each selection lets scroll callbacks run between moves, as between
		// finger moves.
		for (int i = 0; i < list.getCount(); i++) {
			list.setSelection(i);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		// After the last row, waits for the caller's condition, such as the next page having
		// arrived.
		Start.settle(activity, done);
	}

	private static int rows(ListView list) {
		// Adapter rows minus footers, so with 25 items and a footer row this gives 25, not 26.
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	@Test
	public void messagesAreListedByStateAndOpeningClearsTheBadge() throws Exception {
		Session me = Start.player("me");
		Session rival = Start.player("rival");
		Session champ = Start.player("champ");
		// Challenge 41 is finished with my id, so its row carries the result text checked below.
		// Challenge 42 stays open and gives the row with the accept button.
		Start.api.addChallenge(champ.user.id, me.user.id, 41, "127.0.0.1:1");
		Start.api.finishChallenge(41, me.user.id);
		Start.api.addChallenge(rival.user.id, me.user.id, 42, "127.0.0.1:1");
		Start.api.addSystemMessage(me.user.id, "Bind your phone", true);
		// The unread badge count is set to 2 first, so the final assertion shows that opening the
		// screen reset it to 0.
		SettingsPrefs.setMessageNotify(app, 2);

		// Waits for the system message text, because the screen is judged only once that row is
		// drawn.
		Activity shown = open(me, R.id.message, "Bind your phone");

		String screen = Start.describe(shown);
		assertTrue(screen, shown instanceof MessageActivity);
		assertTrue(screen, screen.contains("Bind your phone") && screen.contains("rival") && screen.contains("champ"));
		assertTrue(screen, screen.contains("你赢了"));
		assertTrue(screen, rowWith(list(shown), R.id.btn_accpet) != null);
		assertTrue(screen, rowWith(list(shown), R.id.btn_fun) != null);
		// The stored badge count drops from 2 to 0 as a side effect of the message screen showing.
		assertEquals(0, SettingsPrefs.getMessageNotify(app));
	}

	@Test
	public void acceptingAChallengeOpensThatSoloGame() throws Exception {
		Session me = Start.player("me");
		Session rival = Start.player("rival");
		// friendChallenges returns the game id that the started solo intent must carry.
		long game = Start.friendChallenges(rival, me.user.id);
		Activity shown = open(me, R.id.message, "rival");

		// The accept button is clicked inside the first visible row that shows one.
		rowWith(list(shown), R.id.btn_accpet).findViewById(R.id.btn_accpet).performClick();

		// getNextStartedActivity removes the recorded intent from the queue, so it is read only
		// once.
		Intent solo = shadowOf(app).getNextStartedActivity();
		assertEquals(SoloLoadActivity.class.getName(), solo.getComponent().getClassName());
		assertEquals(game, solo.getLongExtra("EXTRA_GAME_ID", -1));
		// The host must name the running game server's port, read from Start.game.
		assertEquals("127.0.0.1:" + Start.game.getPort(), solo.getStringExtra("EXTRA_GAME_HOST"));
		assertEquals(String.valueOf(rival.user.id), ((FriendItem) solo.getSerializableExtra("EXTRA_GAME_FRIEND")).id);
		// Accepting must also hide the accept button, with no settle before the check.
		assertEquals(null, rowWith(list(shown), R.id.btn_accpet));
	}

	@Test
	public void refusingAChallengeDropsItHereAndOnTheServer() throws Exception {
		Session me = Start.player("me");
		Session rival = Start.player("rival");
		Start.friendChallenges(rival, me.user.id);
		Activity shown = open(me, R.id.message, "rival");

		// The refuse button lives in the same row as the accept button, so the row is found by
		// accept and then searched for refuse.
		rowWith(list(shown), R.id.btn_accpet).findViewById(R.id.btn_refuse).performClick();
		Start.settle(shown, a -> rowWith(list(a), R.id.btn_accpet) == null);
		assertEquals(null, rowWith(list(shown), R.id.btn_accpet));

		// Switching the saved account to rival and opening the message screen anew shows rival's
		// side of the challenge. The refused status there proves the refusal reached the server,
		// not just the local list.
		UserAccount.saveAccount(app, rival);
		Activity theirs = Start.follow(new Intent(app, MessageActivity.class));
		assertTrue(Start.describe(theirs), Start.describe(theirs).contains("TA已拒绝"));
	}

	@Test
	public void aRowReusedForAMessageWithoutDescriptionKeepsNoOldText() throws Exception {
		Session me = Start.player("me");
		Start.friendChallenges(Start.player("rival"), me.user.id);
		// A second open challenge, game 43 from user 101, is added. The texts this test waits for
		// and later checks for are expected only on that row.
		Start.api.addChallenge(101, me.user.id, 43, "127.0.0.1:1");
		Activity shown = open(me, R.id.message, "Bronze");

		// The first row with an accept button is expected to be the user-101 challenge. Refusing
		// it means the remaining rival row may be drawn in a recycled view, and that view must not
		// keep the refused row's text.
		rowWith(list(shown), R.id.btn_accpet).findViewById(R.id.btn_refuse).performClick();
		Start.settle(shown, a -> !Start.describe(a).contains("Garen"));

		assertTrue(Start.describe(shown), Start.describe(shown).contains("rival"));
		assertFalse(Start.describe(shown), Start.describe(shown).contains("Bronze"));
	}

	@Test
	public void historyListsEachGameWithModeResultAndGold() throws Exception {
		Session me = Start.player("me");
		// Two results with +30 and -10 gold. The one added last must be listed above the first, as
		// the index check below asserts.
		Start.api.addGameResult(me.user.id, 2, 0, "beat rival", 30);
		Start.api.addGameResult(me.user.id, 3, 1, "out in round 3", -10);

		Activity shown = open(me, R.id.history, "beat rival");

		String screen = Start.describe(shown);
		assertTrue(screen, screen.contains("好友挑战") && screen.contains("beat rival") && screen.contains("+30"));
		assertTrue(screen, screen.contains("挑战模式") && screen.contains("out in round 3") && screen.contains("-10"));
		// Comparing indexOf positions in the described screen checks the newest-first order.
		assertTrue(screen, screen.indexOf("out in round 3") < screen.indexOf("beat rival"));
	}

	@Test
	public void wealthRankShowsMyGoldRankAndTheList() throws Exception {
		Session me = Start.player("me");
		Start.player("rival");
		// The +500 result is what brings my shown gold to 1500, so the test assumes a new player
		// starts at 1000.
		Start.api.addGameResult(me.user.id, 2, 0, "beat rival", 500);

		Activity shown = open(me, R.id.user_rank, "1500");

		assertTrue(Start.describe(shown), shown instanceof RankActivity);
		assertEquals("1500", ((TextView) shown.findViewById(R.id.richTextView)).getText().toString());
		// Rank 1 follows because rival was created with no extra gold.
		assertEquals("1", ((TextView) shown.findViewById(R.id.rankTextView)).getText().toString());
		ListView ranks = (ListView) shown.findViewById(R.id.listView);
		int players = ranks.getAdapter().getCount() - ranks.getHeaderViewsCount();
		ViewGroup beat = (ViewGroup) shown.findViewById(R.id.beatView);
		StringBuilder beaten = new StringBuilder();
		for (int i = 0; i < beat.getChildCount(); i++) {
			beaten.append(((TextView) beat.getChildAt(i)).getText());
		}
		assertEquals(String.valueOf(players - 1), beaten.toString());
	}

	@Test
	public void dailyKingLoadsTheNextPageAtTheLastRowThenSaysNoMore() throws Exception {
		Session king = Start.player("king");
		// 25 winner entries for one player, so that a page of 20 and then a second page of 5 can
		// be checked.
		for (int i = 0; i < 25; i++) {
			Start.api.addWinner(king.user.id, i, "prize " + i, "king");
		}
		Activity shown = open(king, R.id.user_rank, "king");
		// Switches the rank screen to the daily-king list.
		shown.findViewById(R.id.dailyKingTextView).performClick();
		// Prize 24 was added last and is expected on the first page of 20, so winners are listed
		// newest first.
		Start.settle(shown, a -> Start.describe(a).contains("prize 24"));
		ListView kings = (ListView) shown.findViewById(R.id.listView);
		assertEquals(20, rows(kings));

		// The first scroll to the end must load page two: 20 + 5 = 25 rows.
		scrollToEnd(shown, kings, a -> rows(kings) == 25);
		assertEquals(25, rows(kings));
		// A second scroll finds no further page: the end text appears and the row count stays at
		// 25.
		scrollToEnd(shown, kings, a -> Start.describe(a).contains("没有更多了"));
		assertEquals(25, rows(kings));
		assertTrue(Start.describe(shown), Start.describe(shown).contains("没有更多了"));
	}

	private Intent partner(String username) {
		// Builds the implicit rtquiz.yb intent with a login bundle carrying the username and
		// limits it to this app's package. It then pins the component that resolveActivity picks,
		// so the launch goes where an outside app's intent would. If nothing handles the action,
		// resolveActivity returns null and this line throws.
		Bundle session = new Bundle();
		session.putString("username", username);
		Intent intent = new Intent("rtquiz.yb").setPackage(app.getPackageName()).putExtra("yy_login_session", session);
		return intent.setComponent(app.getPackageManager().resolveActivity(intent, 0).getComponentInfo().getComponentName());
	}

	@Test
	public void partnerEntryWithTheSameAccountOpensTheWealthRank() throws Exception {
		UserAccount.saveAccount(app, Start.player("me"));
		// The stored passport is the same account name the partner intent carries, which is what
		// makes this the same-account case.
		LoginStore.saveLogin(app, "1", Start.ACCOUNT);

		Activity shown = Start.follow(partner(Start.ACCOUNT));
		assertTrue(Start.describe(shown), shown instanceof RankActivity);
		assertTrue(Start.describe(shown), shown.findViewById(R.id.richTextView).isShown());

		// Backing out of the rank screen opened this way must start MainActivity.
		shown.onBackPressed();
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void partnerEntryWithAnotherAccountSwitchesThenLogsInToTheRank() throws Exception {
		UserAccount.saveAccount(app, Start.player("me"));
		LoginStore.saveLogin(app, "1", Start.ACCOUNT);
		// Registers player2 with its password at the login server, so the login below can succeed.
		UdbServer.addAccount("player2", "secret2");

		Activity shown = Start.follow(partner("player2"));
		assertTrue(Start.describe(shown), shown instanceof YBActivity);
		// Confirming the dialog switches accounts.
		ShadowDialog.getLatestDialog().findViewById(R.id.circle_dialog_btn).performClick();
		Activity login = Start.settle(shown, a -> a instanceof LoginActivity);
		assertTrue(Start.describe(login), login instanceof LoginActivity);
		// Switching clears the stored session before the login form shows, and the form is
		// prefilled with the partner's username.
		assertFalse(UserAccount.isLoggedIn(app));
		assertEquals("player2", ((TextView) login.findViewById(R.id.account)).getText().toString());

		((TextView) login.findViewById(R.id.pwd)).setText("secret2");
		// The submit control is taken as the view right after the password field in its parent, so
		// this depends on the layout order.
		View pwd = login.findViewById(R.id.pwd);
		ViewGroup form = (ViewGroup) pwd.getParent();
		form.getChildAt(form.indexOfChild(pwd) + 1).performClick();
		shown = Start.settle(login, a -> a instanceof RankActivity);

		assertTrue(Start.describe(shown), shown instanceof RankActivity);
		// After logging in, the stored passport has changed to the partner account.
		assertEquals("player2", LoginStore.getPassport(app));
	}

	@Test
	public void anEmptyMessageListShowsTheEmptyView() throws Exception {
		// A new player has no messages, so the screen must settle on its empty-view text.
		Activity shown = open(Start.player("me"), R.id.message, "还没有消息");

		assertTrue(Start.describe(shown), shown instanceof MessageActivity);
		assertTrue(Start.describe(shown), Start.describe(shown).contains("还没有消息"));
	}

	@Test
	public void loadingPastTheLastMessagePageAddsNothing() throws Exception {
		Session me = Start.player("me");
		// 25 system messages, so the first page of 20 and a second page of 5 can be checked.
		for (int i = 0; i < 25; i++) {
			Start.api.addSystemMessage(me.user.id, "note " + i, false);
		}
		Activity shown = open(me, R.id.message, "note 24");
		ListView messages = list(shown);
		assertEquals(20, rows(messages));

		// The first scroll to the end loads the second page, 20 + 5 = 25 rows. The second scroll
		// finds nothing more and must leave the count at 25.
		scrollToEnd(shown, messages, a -> rows(messages) == 25);
		assertEquals(25, rows(messages));
		scrollToEnd(shown, messages, a -> Start.describe(a).contains("没有更多了"));
		assertEquals(25, rows(messages));
		assertTrue(Start.describe(shown), Start.describe(shown).contains("没有更多了"));
	}
}
