package com.duowan.rtquiz;

import android.app.Activity;
import android.view.View;

import com.duowan.lolking.R;
import com.duowan.rtquiz.activity.MainActivity;
import com.duowan.rtquiz.data.Session;
import com.duowan.rtquiz.manager.UserAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {

	@Before
	public void servers() throws Exception {
		Start.startServers();
	}

	@After
	public void stop() throws Exception {
		Start.stopServers();
	}

	private static Activity loginWith(int button) {
		Activity login = Start.launch();
		login.findViewById(button).performClick();
		return Start.settle(login);
	}

	private static String fromId() {
		Session s = UserAccount.loadAccount(RuntimeEnvironment.getApplication());
		return Start.api.getFromId(Start.api.getUserId(s.token));
	}

	@Test
	public void wechatLogin() {
		Activity shown = loginWith(R.id.wechat);
		System.out.println(Start.describe(shown));
		assertTrue(shown instanceof MainActivity);
		assertEquals("2", fromId());
	}

	@Test
	public void qqLogin() {
		Activity shown = loginWith(R.id.qq);
		System.out.println(Start.describe(shown));
		assertTrue(shown instanceof MainActivity);
		assertEquals("4", fromId());
	}

	@Test
	public void weiboLogin() {
		Activity shown = loginWith(R.id.sina);
		System.out.println(Start.describe(shown));
		assertTrue(shown instanceof MainActivity);
		assertEquals("3", fromId());
	}

	@Test
	public void shareFromWealthRank() {
		Activity main = loginWith(R.id.qq);
		main.findViewById(R.id.user_rank).performClick();
		Activity rank = Start.settle(main);
		System.out.println(Start.describe(rank));
		rank.findViewById(R.id.desplayBtn).performClick();
		System.out.println(Start.describe(rank));
		ShadowDialog.getLatestDialog().findViewById(R.id.socialize_sina).performClick();
		Activity shown = Start.settle(rank);
		System.out.println(Start.describe(shown));
	}

	@Test
	public void weiboBindAndFriends() {
		Activity main = loginWith(R.id.qq);
		main.findViewById(R.id.setting).performClick();
		Activity settings = Start.settle(main);
		System.out.println(Start.describe(settings));
		settings.findViewById(R.id.bindSinaBtn).performClick();
		settings = Start.settle(settings);
		System.out.println(Start.describe(settings));
		settings.onBackPressed();
		main.findViewById(R.id.friends).performClick();
		Activity friends = Start.settle(main);
		friends.findViewById(R.id.friend_sina).performClick();
		friends = Start.settle(friends);
		System.out.println(Start.describe(friends));
	}
}
