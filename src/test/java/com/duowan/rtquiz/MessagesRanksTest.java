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

	@Test
	public void explore() throws Exception {
		Session me = player("me");
		Session rival = player("rival");
		Start.api.addChallenge(rival.user.id, me.user.id, 42, "127.0.0.1:1");
		Start.api.addChallenge(rival.user.id, me.user.id, 43, "127.0.0.1:1");
		Start.api.addGameResult(me.user.id, 2, 0, "won vs rival", 30);
		Start.api.addGameResult(me.user.id, 3, 1, "lost", -10);
		for (int i = 0; i < 25; i++) Start.api.addWinner(rival.user.id, i, "prize" + i, "king");
		Activity main = asPlayer(me);
		main.findViewById(R.id.message).performClick();
		Activity msgs = Start.settle(main);
		System.out.println(Start.describe(msgs));
		ListView list = (ListView) msgs.findViewById(android.R.id.list);
		View row = list.getChildAt(0);
		System.out.println("rows " + list.getChildCount());
		row.findViewById(R.id.btn_refuse).performClick();
		Start.settle(msgs);
		System.out.println(Start.describe(msgs));
		list.getChildAt(0).findViewById(R.id.btn_accpet).performClick();
		android.content.Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		System.out.println(next + " " + next.getExtras());
		msgs.finish();
		main.findViewById(R.id.history).performClick();
		Activity hist = Start.settle(main);
		System.out.println(Start.describe(hist));
		main.findViewById(R.id.user_rank).performClick();
		Activity rank = Start.settle(main);
		System.out.println(Start.describe(rank));
		rank.findViewById(R.id.dailyKingTextView).performClick();
		Start.settle(rank);
		System.out.println(Start.describe(rank));
		ListView kings = (ListView) rank.findViewById(R.id.listView);
		System.out.println("kings " + kings.getAdapter().getCount());
		kings.setSelection(kings.getAdapter().getCount() - 1);
		Start.settle(rank);
		System.out.println("kings " + kings.getAdapter().getCount());
		kings.setSelection(kings.getAdapter().getCount() - 1);
		Start.settle(rank);
		System.out.println(Start.describe(rank));
	}

	private static android.content.Intent partner(String username) {
		android.os.Bundle session = new android.os.Bundle();
		session.putString("username", username);
		return new android.content.Intent("rtquiz.yb").setPackage(RuntimeEnvironment.getApplication().getPackageName())
				.putExtra("yy_login_session", session);
	}

	@Test
	public void explorePartner() throws Exception {
		Session me = player("me");
		UserAccount.saveAccount(RuntimeEnvironment.getApplication(), me);
		LoginStore.saveLogin(RuntimeEnvironment.getApplication(), "1", "player1");
		android.content.Intent in = partner("player1");
		System.out.println(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(in, 0));
		in.setComponent(new android.content.ComponentName(RuntimeEnvironment.getApplication(), com.duowan.rtquiz.activity.YBActivity.class));
		Activity a = Start.follow(in);
		System.out.println(Start.describe(a));
		com.yy.android.udbopensdk.server.UdbServer.addAccount("player2", "secret2");
		in = partner("player2");
		in.setComponent(new android.content.ComponentName(RuntimeEnvironment.getApplication(), com.duowan.rtquiz.activity.YBActivity.class));
		a = Start.follow(in);
		System.out.println(Start.describe(a));
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		d.findViewById(R.id.circle_dialog_btn).performClick();
		a = Start.settle(a);
		System.out.println(Start.describe(a));
		((android.widget.TextView) a.findViewById(R.id.pwd)).setText("secret2");
		View pwd = a.findViewById(R.id.pwd);
		android.view.ViewGroup g = (android.view.ViewGroup) pwd.getParent();
		g.getChildAt(g.indexOfChild(pwd) + 1).performClick();
		a = Start.settle(a);
		System.out.println(Start.describe(a));
		System.out.println(LoginStore.getPassport(a));
	}
}
