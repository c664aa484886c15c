/*
 * Checks the main screen after a real login through the form. It covers the national-time banner
 * and its alarm, cached home data while the API server is down, and the side menu with back
 * handling. It also covers the refresh of the stored user, banner paging and the screen each home
 * button opens. loggedIn() logs in and asserts the main screen. session(), myInfo(), button() and
 * text() read the saved session, the server's copy of the user and the screen's views. The @Before
 * hook starts the servers and clears leftover animations; @After stops the servers.
 */
package com.duowan.rtquiz;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.lolking.R;
import com.duowan.rtquiz.activity.ArenaLoadActivity;
import com.duowan.rtquiz.activity.FriendsActivity;
import com.duowan.rtquiz.activity.HistoryActivity;
import com.duowan.rtquiz.activity.LoginActivity;
import com.duowan.rtquiz.activity.MainActivity;
import com.duowan.rtquiz.activity.MessageActivity;
import com.duowan.rtquiz.activity.RankActivity;
import com.duowan.rtquiz.activity.SettingActivity;
import com.duowan.rtquiz.activity.SoloLoadActivity;
import com.duowan.rtquiz.activity.SurvivalLoadActivity;
import com.duowan.rtquiz.data.Session;
import com.duowan.rtquiz.manager.UserAccount;
import com.yy.android.udbopensdk.server.UdbServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Before
	public void servers() throws Exception {
		Start.startServers();
		// animations a former test left running would hold up the animation loop (statics outlive a test)
		com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
	}

	@After
	public void stop() throws Exception {
		Start.stopServers();
	}

	/** Logs in on the login form as a user does; returns the main screen. */
	static Activity loggedIn() {
		// Registers the account on the account server, so each caller's login goes through.
		UdbServer.addAccount(Start.ACCOUNT, Start.PASSWORD);
		Activity a = Start.launch();
		((EditText) a.findViewById(R.id.account)).setText(Start.ACCOUNT);
		((EditText) a.findViewById(R.id.pwd)).setText(Start.PASSWORD);
		((LoginActivity) a).login(null);
		a = Start.settle(a);
		// The description is the failure message when another screen shows.
		assertTrue(Start.describe(a), a instanceof MainActivity);
		return a;
	}

	static Session session() {
		return UserAccount.loadAccount(RuntimeEnvironment.getApplication());
	}

	/** The user as /user/my_info.do gives it for the session. */
	static JSONObject myInfo(Session s) throws Exception {
		try (InputStream in = new URL(Start.api.getBaseUrl() + "/user/my_info.do?token=" + s.token).openStream()) {
			// Takes the reply's user object; getJSONObject throws a JSONException if the reply has
			// none.
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("user");
		}
	}

	/** The button or field of the screen (or its dialog) showing this text. */
	static View button(Activity a, String label) {
		java.util.List<View> actions = new java.util.ArrayList<View>();
		// Text must match in full; the first TextView with it wins, buttons included, since Button
		// extends TextView.
		Start.describe(a, actions);
		for (View v : actions) {
			if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
				return v;
			}
		}
		// Fails with the screen's description, so the labels that are present show in the error.
		throw new AssertionError(label + " not on " + Start.describe(a));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void homeShowsTheServersNationalTimeAndSetsTheReminder() throws Exception {
		// The start is an hour from now, so it is still ahead when the alarm is checked.
		long start = System.currentTimeMillis() + 3600000L;
		Start.api.setNationalTime(start, 600000L);

		Activity main = loggedIn();

		// The banner must show the start as HH:mm in the default time zone; the full text is the
		// failure message.
		assertTrue(text(main, R.id.mode_time), text(main, R.id.mode_time).contains(new SimpleDateFormat("HH:mm").format(new Date(start))));
		assertEquals(View.VISIBLE, main.findViewById(R.id.banner_view).getVisibility());
		AlarmManager alarms = (AlarmManager) main.getSystemService(Application.ALARM_SERVICE);
		long at = shadowOf(alarms).getNextScheduledAlarm().triggerAtTime;
		// The reminder must fire 420000 ms, seven minutes, before the start, within a minute
		// either way. For example, start = now + 3,600,000 ms expects a trigger near now +
		// 3,180,000 ms.
		assertTrue(Math.abs(at - (start - 420000L)) < 60000L);
	}

	@Test
	public void withoutTheServerTheHomeShowsTheCachedData() throws Exception {
		long start = System.currentTimeMillis() + 3600000L;
		Start.api.setNationalTime(start, 600000L);
		loggedIn();
		// With the API server stopped, the reopened main screen must still show the start time
		// stored on the first visit.
		Start.api.stop();

		Activity main = Start.follow(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

		assertTrue(text(main, R.id.mode_time).contains(new SimpleDateFormat("HH:mm").format(new Date(start))));
	}

	@Test
	public void menuOpensWithTheUserAndBackClosesItThenLeavesTheAppRunning() throws Exception {
		Activity main = loggedIn();
		JSONObject me = myInfo(session());

		// btn_fun opens the side menu.
		main.findViewById(R.id.btn_fun).performClick();

		assertTrue(main.findViewById(R.id.frame_menu).isShown());
		assertEquals(me.getString("nick"), text(main, R.id.user_name));
		assertEquals("ID: " + me.getString("id"), text(main, R.id.user_id));
		// Gold is polled rather than read once, so it may arrive after the menu opens; nick and id
		// are checked at once.
		assertTrue(Start.until(() -> text(main, R.id.user_money).equals(String.valueOf(me.getLong("gold")))));
		assertTrue(main.findViewById(R.id.setting).isShown());
		// The first back closes only the menu, and the task stays in front.
		main.onBackPressed();
		assertFalse(main.findViewById(R.id.frame_menu).isShown());
		assertFalse(shadowOf(main).isTaskMovedToBack());
		// The second back moves the task to the back instead of finishing the activity.
		main.onBackPressed();
		assertTrue(shadowOf(main).isTaskMovedToBack());
		assertFalse(main.isFinishing());
	}

	@Test
	public void myInfoRefreshesTheStoredUserWhenTheMainScreenComesToTheFront() throws Exception {
		loggedIn();
		Session s = session();
		// Changes the nick on the server through update_info.do with my token, without the app
		// taking part.
		new URL(Start.api.getBaseUrl() + "/user/update_info.do?nick=Elsewhere&token=" + s.token).openStream().close();

		// Bringing MainActivity to the front refreshes the stored user from my_info, polled here
		// until it has the new nick.
		Activity main = Start.follow(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		assertTrue(Start.until(() -> "Elsewhere".equals(UserAccount.getUser(RuntimeEnvironment.getApplication()).nick)));
		// A second launch reads the refreshed stored user into the menu's user_name.
		main = Start.follow(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

		assertEquals("Elsewhere", text(main, R.id.user_name));
	}

	@Test
	public void bannerPagesScrolledAwayAreRemoved() throws Exception {
		Activity main = loggedIn();
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) main.findViewById(R.id.view_pager);
		// Five jumps forward, with smooth scrolling off.
		for (int i = 0; i < 5; i++) {
			pager.setCurrentItem(pager.getCurrentItem() + 1, false);
		}
		// At most three pages may stay as children, so pages left behind must be removed; the
		// count is the failure message.
		assertTrue(String.valueOf(pager.getChildCount()), pager.getChildCount() <= 3);
	}

	@Test
	public void homeButtonsOpenTheirScreens() throws Exception {
		Activity main = loggedIn();
		// Buttons and screens are matched by index; the setting entry and the portrait's parent
		// both lead to SettingActivity.
		View[] buttons = { button(main, "单挑"), button(main, "生存"), button(main, "擂台"), main.findViewById(R.id.rank),
				main.findViewById(R.id.friends), main.findViewById(R.id.message), main.findViewById(R.id.history),
				main.findViewById(R.id.setting), (View) main.findViewById(R.id.portrait).getParent() };
		Class<?>[] screens = { SoloLoadActivity.class, SurvivalLoadActivity.class, ArenaLoadActivity.class, RankActivity.class,
				FriendsActivity.class, MessageActivity.class, HistoryActivity.class, SettingActivity.class, SettingActivity.class };
		Application app = RuntimeEnvironment.getApplication();
		for (int i = 0; i < buttons.length; i++) {
			// performClick returns true only when a click listener ran.
			assertTrue(buttons[i].performClick());
			// Each call takes the next started intent off the application shadow's queue, so each
			// click is checked against its own intent.
			Intent next = shadowOf(app).getNextStartedActivity();
			assertNotNull(screens[i].getName(), next);
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
		}
	}
}
