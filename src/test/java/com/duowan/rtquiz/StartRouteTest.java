/*
 * Checks where the launcher lands: on the login form when no session is stored, and on the main
 * screen when UserAccount holds one. Start.launch follows every activity the launcher starts and
 * returns the last one.
 */
package com.duowan.rtquiz;

import android.app.Activity;

import com.duowan.lolking.R;
import com.duowan.rtquiz.activity.LoginActivity;
import com.duowan.rtquiz.activity.MainActivity;
import com.duowan.rtquiz.manager.UserAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartRouteTest {

	@Before
	public void servers() throws Exception {
		Start.startServers();
	}

	@After
	public void stop() throws Exception {
		Start.stopServers();
	}

	@Test
	public void withoutSessionTheLauncherShowsTheLoginForm() {
		Activity shown = Start.launch();

		assertTrue(Start.describe(shown), shown instanceof LoginActivity);
		assertTrue(shown.findViewById(R.id.account).isShown());
		assertTrue(shown.findViewById(R.id.pwd).isShown());
	}

	@Test
	public void withStoredSessionTheLauncherShowsTheMainScreen() throws Exception {
		// Start.player signs the player up on the API server, so the saved session carries a token
		// the server issued.
		UserAccount.saveAccount(RuntimeEnvironment.getApplication(), Start.player("player7"));

		Activity shown = Start.launch();

		assertTrue(Start.describe(shown), shown instanceof MainActivity);
	}
}
