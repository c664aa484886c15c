/*
 * Exercises the friends screen against the servers Start starts. Before each test, a fresh
 * "Tester" session from Start.player is saved as the logged-in account. Most tests open
 * FriendsActivity by intent, and find rows by the nick shown in each row's name view. post()
 * arranges server state by sending form requests straight to the API server with a player's token.
 * The helpers walk only shown views: collect() gathers them depth first, row() and action() find a
 * row's action button, search() submits the search field and answer() taps a dialog button. One
 * test changes the static GameServer.soloFriendJoinMs, and stop() puts it back to 3000.
 */
package com.duowan.rtquiz;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.lolking.R;
import com.duowan.rtquiz.activity.FriendsActivity;
import com.duowan.rtquiz.activity.SoloLoadActivity;
import com.duowan.rtquiz.data.FriendItem;
import com.duowan.rtquiz.data.Session;
import com.duowan.rtquiz.manager.UserAccount;
import com.duowan.rtquiz.server.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Friends: the joined list, search, add, challenge, contacts upload and invites by SMS. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

	/**
	 * The Robolectric application, used as the context for intents and for reading preferences.
	 */
	Application app;
	/**
	 * The logged-in player. Its token authorizes post() calls, and its user id ends the SMS invite
	 * link.
	 */
	Session me;

	@Before
	public void login() throws Exception {
		Start.startServers();
		app = RuntimeEnvironment.getApplication();
		me = Start.player("Tester");
		UserAccount.saveAccount(app, me);
	}

	@After
	public void stop() throws Exception {
		GameServer.soloFriendJoinMs = 3000;
		Start.stopServers();
	}

	@Test
	public void joinedFriendsAreListed() throws Exception {
		// Makes player 101 a friend through the API before the screen loads; the tests expect that
		// player under the nick Garen.
		post("/friends/add.do", "friendId=101&token=" + me.token);
		Activity main = Start.launch();
		main.findViewById(R.id.friends).performClick();
		Activity friends = Start.settle(main);
		assertEquals("挑战", action(friends, "Garen").getText().toString());
	}

	@Test
	public void searchFindsAPlayerByNick() {
		Activity friends = open(null);
		search(friends, "Ann");
		assertEquals("加好友", action(friends, "Annie").getText().toString());
		// Search results show a player's ID line, which the friend list shown after clearing the
		// search does not.
		assertTrue(Start.describe(friends).contains("ID:102"));
	}

	@Test
	public void addTurnsTheRowIntoChallengeAndTheFriendIsKept() {
		Activity friends = open(null);
		search(friends, "Annie");
		action(friends, "Annie").performClick();
		// The row turns from 加好友 into 挑战 once the add has gone through, and a toast names the
		// added player.
		assertTrue(Start.until(() -> "挑战".equals(row(friends, "Annie").getText().toString())));
		assertTrue(Start.toastText().contains("Annie"));

		// An empty search goes back to the friend list: Annie is still listed, but without the ID
		// line that only search shows.
		search(friends, "");
		assertTrue(Start.until(() -> !Start.describe(friends).contains("ID:102") && row(friends, "Annie") != null));
	}

	@Test
	public void challengeOpensTheSoloGameAndTheFriendGetsTheChallenge() throws Exception {
		// A static, so stop() restores it to 3000 for later tests.
		GameServer.soloFriendJoinMs = -1;
		Session rival = Start.player("Rival");
		post("/friends/add.do", "friendId=" + rival.user.id + "&token=" + me.token);
		Activity friends = open(null);
		// Rival is already a friend, so the action reads 挑战 and opens the solo game.
		action(friends, "Rival").performClick();

		Activity solo = Start.settle(friends);
		assertTrue(solo instanceof SoloLoadActivity);
		// The friend reaches SoloLoadActivity as a serializable FriendItem under
		// EXTRA_GAME_FRIEND.
		assertEquals("Rival", ((FriendItem) solo.getIntent().getSerializableExtra("EXTRA_GAME_FRIEND")).nick);
		// The challenge reaches the rival as a message: the rival's list, fetched with the rival's
		// own token, must come to mention Tester.
		assertTrue(Start.until(() -> post("/user_message/view.do", "count=20&page=0&token=" + rival.token).contains("Tester")));
	}

	@Test
	public void contactsAreUploadedAndThoseWhoPlayShown() {
		// Each array is one contact, name then number; Garen's number is written with dashes.
		Start.Contacts.install(new String[] { "Garen G", "138-0000-0101" }, new String[] { "Mom", "13912345678" });
		Activity friends = contactsTab();
		assertEquals("绑定手机号，看看哪些通讯录好友也在玩", ((TextView) visible(friends, R.id.top_label).get(0)).getText().toString());

		// Accepting the dialog loads the contacts. A contact who plays is listed under the player
		// nick (Garen, not the contact name Garen G) with 加好友. One who does not play gets 邀请 and
		// their number.
		answer("确定");
		assertTrue(Start.until(() -> row(friends, "Garen") != null));
		assertEquals("加好友", action(friends, "Garen").getText().toString());
		assertEquals("邀请", action(friends, "Mom").getText().toString());
		assertTrue(Start.describe(friends).contains("13912345678"));
	}

	@Test
	public void addWorksBelowAnInviteRow() {
		// Mom comes first so the invite row sits above Garen's, and the add button of the later
		// row must still act on its own row.
		Start.Contacts.install(new String[] { "Mom", "13912345678" }, new String[] { "Garen G", "138-0000-0101" });
		Activity friends = contactsTab();
		answer("确定");
		action(friends, "Garen").performClick();
		assertTrue(Start.until(() -> "挑战".equals(row(friends, "Garen").getText().toString())));
	}

	@Test
	public void inviteSendsAnSmsWithTheInviteLink() {
		Start.Contacts.install(new String[] { "Mom", "13912345678" });
		Activity friends = contactsTab();
		answer("确定");
		assertTrue(Start.until(() -> row(friends, "Mom") != null));
		action(friends, "Mom").performClick();

		// Inviting starts an SMS activity rather than calling a server; getNextStartedActivity
		// returns the intent it started.
		Intent sms = shadowOf(friends).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13912345678", sms.getDataString());
		// The body ends with the invite link built from ServerConfig.siteUrl and my user id.
		assertTrue(sms.getStringExtra("sms_body").endsWith(ServerConfig.siteUrl + "/home/invite.do?id=" + me.user.id));
	}

	// ---- rules and error paths

	@Test
	public void searchWithNoMatchShowsTheEmptyList() throws Exception {
		post("/friends/add.do", "friendId=101&token=" + me.token);
		Activity friends = open(null);
		search(friends, "zzzz");
		// Both must hold: Garen's row is gone and the empty-list text 还没有好友 is shown.
		assertTrue(Start.until(() -> row(friends, "Garen") == null && Start.describe(friends).contains("还没有好友")));
	}

	@Test
	public void ownRowShowsTheCantChallengeYourselfDialog() {
		Activity friends = open(null);
		search(friends, "Tester");
		// Search also finds my own row, whose action must open a dialog instead of starting a
		// game.
		action(friends, "Tester").performClick();

		assertNull(shadowOf(friends).getNextStartedActivity());
		assertTrue(Start.describe(friends).contains("您不能挑战自己哦！"));
	}

	@Test
	public void withClickOnClickTheFriendIsHandedBack() throws Exception {
		post("/friends/add.do", "friendId=101&token=" + me.token);
		// EXTRA_CLICK_ON_CLICK turns a row tap into a pick: the screen finishes with the friend in
		// its result intent and starts nothing.
		Activity friends = open(new Intent().putExtra(FriendsActivity.EXTRA_CLICK_ON_CLICK, true));
		action(friends, "Garen").performClick();

		assertNull(shadowOf(friends).getNextStartedActivity());
		assertTrue(friends.isFinishing());
		// The FriendItem handed back carries id 101, the friend added above.
		assertEquals("101", ((FriendItem) shadowOf(friends).getResultIntent().getSerializableExtra("friend")).id);
	}

	@Test
	public void noThanksToContactAccessLoadsNothing() {
		Start.Contacts.install(new String[] { "Mom", "13912345678" });
		Activity friends = contactsTab();
		answer("不了，谢谢");

		// Start.until gives false when the row never shows within its wait, so Mom must stay
		// unlisted; isAskContact must then read false.
		assertFalse(Start.until(() -> row(friends, "Mom") != null));
		assertFalse(SettingsPrefs.isAskContact(app));
	}

	@Test
	public void unreadableContactsShowTheGuide() {
		// No contacts are installed, so after accepting there is nothing readable: the guide view
		// appears and getReadableContact stores -1.
		Activity friends = contactsTab();
		answer("确定");

		assertTrue(Start.until(() -> friends.findViewById(R.id.contact_guide_text) != null && friends.findViewById(R.id.contact_guide_text).isShown()));
		assertEquals(-1, SettingsPrefs.getReadableContact(app));
	}

	@Test
	public void theContactGuideIsASquareOfTheScreensShorterSide() {
		Activity friends = contactsTab();
		answer("确定");

		assertTrue(Start.until(() -> friends.findViewById(R.id.contact_guide_text) != null));
		View guide = (View) friends.findViewById(R.id.contact_guide_text).getParent();
		// The guide's parent takes AppUtils.getScreenMinSize as its height; its width is not
		// checked here.
		assertEquals(AppUtils.getScreenMinSize(app), guide.getLayoutParams().height);
	}

	// ---- helpers

	Activity open(Intent extras) {
		// Extras are copied onto an intent aimed at FriendsActivity, and null means a plain
		// launch; Start.follow launches it and returns the screen.
		Intent intent = new Intent(app, FriendsActivity.class);
		if (extras != null) {
			intent.putExtras(extras);
		}
		return Start.follow(intent);
	}

	Activity contactsTab() {
		Activity friends = open(null);
		// friend_contact switches to the contacts tab; settle returns the screen shown after the
		// click.
		friends.findViewById(R.id.friend_contact).performClick();
		return Start.settle(friends);
	}

	static void answer(String button) {
		List<View> buttons = new ArrayList<View>();
		// View.NO_ID makes collect keep every shown view of the latest dialog, so the button is
		// matched by its text alone.
		collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), View.NO_ID, buttons);
		for (View v : buttons) {
			// Button extends TextView, so dialog buttons match; only the first clickable view with
			// exactly this text is clicked.
			if (v instanceof TextView && v.isClickable() && button.equals(((TextView) v).getText().toString())) {
				v.performClick();
				return;
			}
		}
		// Fails the test instead of returning quietly when the dialog has no such button.
		throw new AssertionError("no button " + button);
	}

	static void search(Activity friends, String text) {
		// Every shown search_text field gets the text. onEditorAction, called with the field's own
		// IME option, fires the same action as the keyboard's action key. If no field is shown,
		// nothing happens.
		for (View v : visible(friends, R.id.search_text)) {
			((EditText) v).setText(text);
			((EditText) v).onEditorAction(((EditText) v).getImeOptions());
		}
	}

	/** The action button of the shown row of nick, waiting for it a while; null if none shows. */
	static Button action(Activity friends, String nick) {
		// Polls for the row first, then looks it up once more, so a row that vanishes in between
		// yields null.
		Start.until(() -> row(friends, nick) != null);
		return row(friends, nick);
	}

	static Button row(Activity friends, String nick) {
		// Only the ListView's current child views are scanned, so a row that has no laid-out child
		// view is not found.
		for (View list : visible(friends, android.R.id.list)) {
			for (int i = 0; i < ((ListView) list).getChildCount(); i++) {
				View row = ((ListView) list).getChildAt(i);
				TextView name = row.findViewById(R.id.name);
				// Rows without a name view are skipped, and the nick must match exactly, so Garen
				// does not match Garen G.
				if (name != null && nick.equals(name.getText().toString())) {
					return row.findViewById(R.id.action);
				}
			}
		}
		return null;
	}

	static List<View> visible(Activity a, int id) {
		List<View> views = new ArrayList<View>();
		collect(a.getWindow().getDecorView(), id, views);
		return views;
	}

	static void collect(View v, int id, List<View> into) {
		// A hidden view is dropped with its whole subtree, so hidden tabs and screens add nothing.
		if (!v.isShown()) {
			return;
		}
		// View.NO_ID keeps every shown view, whatever its id.
		if (id == View.NO_ID || v.getId() == id) {
			into.add(v);
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				collect(((android.view.ViewGroup) v).getChildAt(i), id, into);
			}
		}
	}

	static String post(String path, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(Start.api.getBaseUrl() + path).openConnection();
		// Turning on output makes HttpURLConnection send a POST with the form as its body.
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		// Reads the whole reply as UTF-8; an error status makes getInputStream throw, which fails
		// the test.
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}
}
