package com.duowan.rtquiz;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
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

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Friends: the joined list, search, add, challenge, contacts upload and invites by SMS. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

	Application app;
	Session me;

	@Before
	public void login() throws Exception {
		Start.startServers();
		app = RuntimeEnvironment.getApplication();
		me = post("/oauth/login_3rd.do", "nick=Tester&from_id=1&third_uid=t1&third_token=x");
		UserAccount.saveAccount(app, me);
		Contacts.rows.clear();
		Contacts.unreadable = false;
	}

	@After
	public void stop() throws Exception {
		Start.stopServers();
	}

	@Test
	public void joinedFriendsAreListed() throws Exception {
		post("/friends/add.do", "friendId=101&token=" + me.token);
		Activity friends = open(null);
		assertEquals("挑战", action(friends, "Garen").getText().toString());
	}

	@Test
	public void searchFindsAPlayerByNick() {
		Activity friends = open(null);
		search(friends, "Ann");
		assertEquals("加好友", action(friends, "Annie").getText().toString());
		assertTrue(Start.describe(friends).contains("ID:102"));
	}

	@Test
	public void addTurnsTheRowIntoChallengeAndTheFriendIsKept() {
		Activity friends = open(null);
		search(friends, "Annie");
		action(friends, "Annie").performClick();
		assertTrue(until(() -> "挑战".equals(action(friends, "Annie").getText().toString())));
		assertTrue(toastText().contains("Annie"));

		search(friends, "");
		assertTrue(until(() -> !Start.describe(friends).contains("ID:102") && action(friends, "Annie") != null));
	}

	@Test
	public void challengeOpensTheSoloGameWithThatFriend() throws Exception {
		post("/friends/add.do", "friendId=101&token=" + me.token);
		Activity friends = open(null);
		action(friends, "Garen").performClick();

		Intent started = shadowOf(friends).getNextStartedActivity();
		assertEquals(SoloLoadActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(0, started.getIntExtra("EXTRA_GAME_TYPE", -1));
		assertEquals("101", ((FriendItem) started.getSerializableExtra("EXTRA_GAME_FRIEND")).id);
	}

	@Test
	public void contactsAreUploadedAndThoseWhoPlayShown() {
		Contacts.rows.add(new String[] { "Garen G", "138-0000-0101" });
		Contacts.rows.add(new String[] { "Mom", "13912345678" });
		Activity friends = contactsTab();
		assertEquals("绑定手机号，看看哪些通讯录好友也在玩", ((TextView) friends.findViewById(R.id.top_label)).getText().toString());

		answer("确定");
		assertTrue(until(() -> action(friends, "Garen") != null));
		assertEquals("加好友", action(friends, "Garen").getText().toString());
		assertEquals("邀请", action(friends, "Mom").getText().toString());
		assertTrue(Start.describe(friends).contains("13912345678"));
	}

	@Test
	public void inviteSendsAnSmsWithTheInviteLink() {
		Contacts.rows.add(new String[] { "Mom", "13912345678" });
		Activity friends = contactsTab();
		answer("确定");
		assertTrue(until(() -> action(friends, "Mom") != null));
		action(friends, "Mom").performClick();

		Intent sms = shadowOf(friends).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13912345678", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").endsWith(ServerConfig.siteUrl + "/home/invite.do?id=" + me.user.id));
	}

	// ---- rules and error paths

	@Test
	public void searchWithNoMatchShowsTheEmptyList() throws Exception {
		post("/friends/add.do", "friendId=101&token=" + me.token);
		Activity friends = open(null);
		search(friends, "zzzz");
		assertTrue(until(() -> action(friends, "Garen") == null && Start.describe(friends).contains("还没有好友")));
	}

	@Test
	public void ownRowShowsTheCantChallengeYourselfDialog() {
		Activity friends = open(null);
		search(friends, "Tester");
		action(friends, "Tester").performClick();

		assertNull(shadowOf(friends).getNextStartedActivity());
		assertTrue(Start.describe(friends).contains("您不能挑战自己哦！"));
	}

	@Test
	public void withClickOnClickTheFriendIsHandedBack() throws Exception {
		post("/friends/add.do", "friendId=101&token=" + me.token);
		Activity friends = open(new Intent().putExtra(FriendsActivity.EXTRA_CLICK_ON_CLICK, true));
		action(friends, "Garen").performClick();

		assertNull(shadowOf(friends).getNextStartedActivity());
		assertTrue(friends.isFinishing());
		assertEquals("101", ((FriendItem) shadowOf(friends).getResultIntent().getSerializableExtra("friend")).id);
	}

	@Test
	public void noThanksToContactAccessLoadsNothing() {
		Contacts.rows.add(new String[] { "Mom", "13912345678" });
		Activity friends = contactsTab();
		answer("不了，谢谢");

		assertFalse(until(() -> action(friends, "Mom") != null));
		assertFalse(SettingsPrefs.isAskContact(app));
	}

	@Test
	public void unreadableContactsShowTheGuide() {
		Contacts.unreadable = true;
		Activity friends = contactsTab();
		answer("确定");

		assertTrue(until(() -> friends.findViewById(R.id.contact_guide_text) != null && friends.findViewById(R.id.contact_guide_text).isShown()));
		assertEquals(-1, SettingsPrefs.getReadableContact(app));
	}

	// ---- helpers

	Activity open(Intent extras) {
		Intent intent = new Intent(app, FriendsActivity.class);
		if (extras != null) {
			intent.putExtras(extras);
		}
		return Start.follow(intent);
	}

	Activity contactsTab() {
		shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		Activity friends = open(null);
		friends.findViewById(R.id.friend_contact).performClick();
		return Start.settle(friends);
	}

	static void answer(String button) {
		List<View> buttons = new ArrayList<View>();
		collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), View.NO_ID, buttons);
		for (View v : buttons) {
			if (v instanceof TextView && v.isClickable() && button.equals(((TextView) v).getText().toString())) {
				v.performClick();
				return;
			}
		}
		throw new AssertionError("no button " + button);
	}

	static void search(Activity friends, String text) {
		for (View v : visible(friends, R.id.search_text)) {
			((EditText) v).setText(text);
			((EditText) v).onEditorAction(((EditText) v).getImeOptions());
		}
	}

	/** The action button of the shown row of nick, waiting for it a while; null if none shows. */
	static Button action(Activity friends, String nick) {
		Button[] found = new Button[1];
		until(() -> {
			for (View list : visible(friends, android.R.id.list)) {
				for (int i = 0; i < ((ListView) list).getChildCount(); i++) {
					View row = ((ListView) list).getChildAt(i);
					TextView name = row.findViewById(R.id.name);
					if (name != null && nick.equals(name.getText().toString())) {
						found[0] = row.findViewById(R.id.action);
					}
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	static List<View> visible(Activity a, int id) {
		List<View> views = new ArrayList<View>();
		collect(a.getWindow().getDecorView(), id, views);
		return views;
	}

	static void collect(View v, int id, List<View> into) {
		if (!v.isShown()) {
			return;
		}
		if (id == View.NO_ID || v.getId() == id) {
			into.add(v);
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				collect(((android.view.ViewGroup) v).getChildAt(i), id, into);
			}
		}
	}

	static String toastText() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
	}

	static boolean until(Callable<Boolean> condition) {
		try {
			for (int i = 0; i < 40; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				if (condition.call()) {
					return true;
				}
				Thread.sleep(25);
			}
			return false;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	Session post(String path, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(Start.api.getBaseUrl() + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		return new ObjectMapper().readValue(c.getInputStream(), Session.class);
	}

	/** The phone's contacts: name and number rows; unreadable as when access is refused. */
	public static class Contacts extends ContentProvider {
		static final List<String[]> rows = new ArrayList<String[]>();
		static boolean unreadable;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			if (unreadable) {
				throw new SecurityException("READ_CONTACTS");
			}
			String[] columns = projection != null ? projection
					: new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER };
			MatrixCursor cursor = new MatrixCursor(columns);
			for (String[] row : rows) {
				cursor.addRow(row);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
