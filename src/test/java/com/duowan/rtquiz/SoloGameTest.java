package com.duowan.rtquiz;

import android.app.Activity;
import android.view.View;

import com.duowan.lolking.R;
import com.duowan.rtquiz.data.Session;
import com.duowan.rtquiz.data.UserInfo;
import com.duowan.rtquiz.manager.UserAccount;
import com.duowan.rtquiz.server.GameServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class SoloGameTest {

	@Before
	public void servers() throws Exception {
		GameServer.random = new Random(1);
		GameServer.firstRoundDelayMs = 2000;
		GameServer.answerTimeMs = 3000;
		GameServer.roundGapMs = 500;
		GameServer.botAnswerMinMs = 300;
		GameServer.botAnswerMaxMs = 600;
		GameServer.soloFriendJoinMs = 500;
		GameServer.soloRounds = 2;
		Start.startServers();
	}

	@After
	public void stop() throws Exception {
		Start.stopServers();
	}

	static String post(String path, String body, String token) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(Start.api.getBaseUrl() + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Taps the button showing text, as a person would. */
	static void tap(Activity a, String text) {
		java.util.List<View> actions = new java.util.ArrayList<View>();
		Start.describe(a, actions);
		for (View v : actions) {
			if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
				v.performClick();
				return;
			}
		}
		throw new AssertionError("no " + text + " on " + Start.describe(a));
	}

	@Test
	public void explore() throws Exception {
		String body = post("/oauth/login_3rd.do", "from_id=2&third_uid=me&nick=me", null);
		UserInfo user = new UserInfo();
		user.id = new JSONObject(body).getJSONObject("user").getLong("id");
		user.nick = "me";
		user.gold = 1000;
		Session me = new Session(user, new JSONObject(body).getString("token"));
		post("/friends/add.do", "friendId=101&token=" + me.token, null);
		UserAccount.saveAccount(RuntimeEnvironment.getApplication(), me);
		Activity a = Start.launch();
		System.out.println("SCREEN " + Start.describe(a));
		tap(a, "单挑");
		a = Start.settle(a);
		System.out.println("SCREEN " + Start.describe(a));
		tap(a, "挑战TA");
		for (int i = 0; i < 6; i++) {
			a = Start.settle(a);
			System.out.println("SCREEN " + Start.describe(a));
		}
	}
}
