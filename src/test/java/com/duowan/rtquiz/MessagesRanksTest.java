package com.duowan.rtquiz;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.duowan.lolking.R;
import com.duowan.rtquiz.data.Session;
import com.duowan.rtquiz.data.UserInfo;
import com.duowan.rtquiz.manager.UserAccount;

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

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessagesRanksTest {

	@Before
	public void servers() throws Exception {
		Start.startServers();
	}

	@After
	public void stop() throws Exception {
		Start.stopServers();
	}

	/** Signs a player up on the API stand-in as a WeChat login would; returns its session. */
	private static Session player(String nick) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(Start.api.getBaseUrl() + "/oauth/login_3rd.do").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("from_id=2&third_uid=" + nick + "&nick=" + nick).getBytes(StandardCharsets.UTF_8));
		}
		String body;
		try (InputStream in = c.getInputStream()) {
			body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		UserInfo user = new UserInfo();
		user.id = new JSONObject(body).getJSONObject("user").getLong("id");
		user.nick = nick;
		return new Session(user, new JSONObject(body).getString("token"));
	}

	private static Activity asPlayer(Session me) {
		UserAccount.saveAccount(RuntimeEnvironment.getApplication(), me);
		return Start.launch();
	}

	@Test
	public void messagesListed() throws Exception {
		Session me = player("me");
		Session rival = player("rival");
		Start.api.addChallenge(rival.user.id, me.user.id, 42, "127.0.0.1:1");
		Start.api.addSystemMessage(me.user.id, "Bind your phone", true);
		Activity main = asPlayer(me);
		System.out.println(Start.describe(main));
		main.findViewById(R.id.message).performClick();
		Activity shown = Start.settle(main);
		System.out.println(Start.describe(shown));
	}
}
