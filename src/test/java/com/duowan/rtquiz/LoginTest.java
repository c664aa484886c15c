/*
 * Drives LoginActivity under Robolectric against UdbServer and the API server that Start starts.
 * login() fills in the account and password, clicks 登录 and returns the screen that settles. Each
 * test checks what the login left behind: the screen shown, the session UserAccount saved, the
 * passport in LoginStore, the account row in DbUtils, the toast or the progress fragment. The
 * @Before hook registers Start.ACCOUNT with Start.PASSWORD on UdbServer, so those credentials are
 * accepted.
 */
package com.duowan.rtquiz;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.duowan.lolking.R;
import com.duowan.rtquiz.activity.LoginActivity;
import com.duowan.rtquiz.activity.MainActivity;
import com.duowan.rtquiz.activity.SettingActivity;
import com.duowan.rtquiz.activity.fragment.ProfileSettingFragment;
import com.duowan.rtquiz.data.Session;
import com.duowan.rtquiz.manager.UserAccount;
import com.duowan.rtquiz.server.ApiServer;
import com.yy.android.udbopensdk.UdbConfig;
import com.yy.android.udbopensdk.db.DbUtils;
import com.yy.android.udbopensdk.server.UdbServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in with an account and password: the account server, then the app's own login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void servers() throws Exception {
		Start.startServers();
		UdbServer.addAccount(Start.ACCOUNT, Start.PASSWORD);
	}

	@After
	public void stop() throws Exception {
		Start.stopServers();
	}

	/** Fills the login form the launcher shows, taps 登录 and returns the screen that then shows. */
	private static Activity login(String account, String pwd) {
		Activity form = Start.launch();
		((EditText) form.findViewById(R.id.account)).setText(account);
		((EditText) form.findViewById(R.id.pwd)).setText(pwd);
		List<View> actions = new ArrayList<View>();
		// describe is handed the list to fill with the form's views, and every Button among them
		// that reads 登录 is clicked.
		Start.describe(form, actions);
		for (View action : actions) {
			if (action instanceof Button && ((Button) action).getText().toString().equals("登录")) {
				action.performClick();
			}
		}
		return Start.settle(form);
	}

	@Test
	public void aKnownAccountLogsInToTheMainScreen() {
		Activity shown = login(Start.ACCOUNT, Start.PASSWORD);

		// The screen's description is the failure message, so a failure shows what came up
		// instead.
		assertTrue(Start.describe(shown), shown instanceof MainActivity);
		Session session = UserAccount.loadAccount(RuntimeEnvironment.getApplication());
		assertTrue(session.isLogined());
		assertEquals(Start.ACCOUNT, session.user.nick);
		// The saved token must map back to the same user id on the API server.
		assertEquals(session.user.id, Start.api.getUserId(session.token));
		assertEquals(Start.ACCOUNT, LoginStore.getPassport(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void theLoggedInAccountIsStoredWithItsUid() {
		login(Start.ACCOUNT, Start.PASSWORD);

		// The account is stored locally under its name, with the uid UdbServer gave it.
		assertEquals(UdbServer.getUid(Start.ACCOUNT), DbUtils.getAccountDataByName(Start.ACCOUNT).getYyUid());
	}

	@Test
	public void aWrongPasswordShowsTheErrorAndKeepsNoSession() {
		Activity shown = login(Start.ACCOUNT, "wrong");

		assertTrue(Start.describe(shown), shown instanceof LoginActivity);
		// The account server's refusal reaches the user as this toast.
		assertEquals("无效用户/密码", Start.toastText());
		// A failed login saves no session.
		assertNull(UserAccount.loadAccount(RuntimeEnvironment.getApplication()));
		assertEquals("", LoginStore.getPassport(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void anEmptyFieldIsRefusedBeforeAnyRequest() {
		// a request would be answered (wrong password, no account), its toast replacing this one
		Activity shown = login("  ", Start.PASSWORD);
		// An account of only spaces is refused with the length message; the password case below
		// takes the same path.
		assertEquals(shown.getString(R.string.account_length_wrong), Start.toastText());

		shown = login(Start.ACCOUNT, "  ");
		assertEquals(shown.getString(R.string.pwd_length_wrong), Start.toastText());
		assertTrue(shown instanceof LoginActivity);
		assertNull(UserAccount.loadAccount(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void withoutNetworkTheErrorShowsAndTheProgressCloses() {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With the shadow's active network cleared, the app sees no connection.
		shadowOf(network).setActiveNetworkInfo(null);

		Activity shown = login(Start.ACCOUNT, Start.PASSWORD);

		// The no-network toast text, spaces included.
		assertEquals(" NetWork unAvailable ", Start.toastText());
		// The progress fragment, tagged progress_dialog, must be gone after the failure.
		assertNull(((FragmentActivity) shown).getSupportFragmentManager().findFragmentByTag("progress_dialog"));
	}

	@Test
	public void theLoginProgressOutlivesARotation() throws Exception {
		// an account server that has not answered yet keeps the progress showing
		UdbConfig.INSTANCE.setServer("127.0.0.1", new ServerSocket(0).getLocalPort());
		ActivityController<LoginActivity> form = Robolectric.buildActivity(LoginActivity.class).setup();
		((EditText) form.get().findViewById(R.id.account)).setText(Start.ACCOUNT);
		((EditText) form.get().findViewById(R.id.pwd)).setText(Start.PASSWORD);
		// login(null) calls the click handler directly, with no view.
		form.get().login(null);
		// Runs the pending fragment transaction so the progress dialog is attached before its
		// state is saved.
		form.get().getSupportFragmentManager().executePendingTransactions();

		Bundle state = new Bundle();
		// A full teardown as on rotation. The saved Bundle then seeds a new activity, which must
		// restore the progress fragment from it.
		form.pause().saveInstanceState(state).stop().destroy();
		form = Robolectric.buildActivity(LoginActivity.class).setup(state);
		assertNotNull(form.get().getSupportFragmentManager().findFragmentByTag("progress_dialog"));
	}

	@Test
	public void aUserWithNoNicknameYetLandsOnTheProfileTab() throws Exception {
		// the app server already has this account's user, without a nickname
		HttpURLConnection c = (HttpURLConnection) new URL(Start.api.getBaseUrl() + "/oauth/login_3rd.do").openConnection();
		c.setDoOutput(true);
		// Posts from_id=1 with the account's uid. The reply must carry PROFILE_INCOMPLETE, which
		// shows the user exists without a nickname.
		c.getOutputStream().write(("from_id=1&third_uid=" + UdbServer.getUid(Start.ACCOUNT)).getBytes(StandardCharsets.UTF_8));
		assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains(String.valueOf(ApiServer.PROFILE_INCOMPLETE)));

		Activity shown = login(Start.ACCOUNT, Start.PASSWORD);

		assertTrue(Start.describe(shown), shown instanceof SettingActivity);
		// The settings screen must show ProfileSettingFragment in containView with its tab
		// selected, and the saved session keeps the PROFILE_INCOMPLETE code.
		assertTrue(((FragmentActivity) shown).getSupportFragmentManager().findFragmentById(R.id.containView) instanceof ProfileSettingFragment);
		assertTrue(shown.findViewById(R.id.profileSettingTextView).isSelected());
		assertEquals(ApiServer.PROFILE_INCOMPLETE, UserAccount.loadAccount(RuntimeEnvironment.getApplication()).code);
	}
}
