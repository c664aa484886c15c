/*
 * Drives the app's third-party logins and shares end to end under Robolectric, against the local
 * servers that Start launches. Each test reaches a screen through small helpers: they tap a view,
 * then let Start.settle run the looper and follow any activity the tap started. Share results are
 * caught by a subscriber on the default EventBus. Login results are read back from the stored
 * UserAccount and the Weibo AccessTokenStore. Start.startServers must run before the subscriber
 * registers, because it replaces the default bus.
 */
package com.duowan.rtquiz;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.duowan.lolking.R;
import com.duowan.lolking.wxapi.WXEntryActivity;
import com.duowan.rtquiz.activity.LoginActivity;
import com.duowan.rtquiz.activity.MainActivity;
import com.duowan.rtquiz.manager.UserAccount;
import com.duowan.rtquiz.view.ShareDialog;
import com.duowan.social.HttpHelper;
import com.duowan.social.ShareEvent;
import com.duowan.social.SocialActivity;
import com.duowan.social.SocialUtils;
import com.duowan.social.weibo.AccessTokenStore;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {

	/**
	 * Collects every ShareEvent posted on the bus in arrival order, so a test that shares n times
	 * finds the event of its k-th share at index k.
	 */
	public static class Shares {
		final List<ShareEvent> events = new ArrayList<ShareEvent>();

		public void onEvent(ShareEvent event) {
			events.add(event);
		}
	}

	/**
	 * JUnit builds a new test instance for each test method, so events never carry over from one
	 * test to the next.
	 */
	private final Shares shares = new Shares();
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void servers() throws Exception {
		Start.startServers();
		// This must follow startServers, which clears EventBus's default instance: a subscriber
		// registered earlier would sit on a bus the app no longer posts to.
		EventBus.getDefault().register(shares);
	}

	@After
	public void stop() throws Exception {
		EventBus.getDefault().unregister(shares);
		// userCancels is static and outlives the test, so it is reset here, and @After runs even
		// when an assertion failed midway.
		Tencent.userCancels = false;
		Start.stopServers();
	}

	/** From the login screen of a new install, taps a third-party login button. */
	private static Activity loginWith(int button) {
		Activity login = Start.launch();
		login.findViewById(button).performClick();
		// settle follows each activity the login starts and returns the one left showing once
		// nothing more starts, so callers check its type to see where login landed.
		return Start.settle(login);
	}

	private String fromIdOfSession() {
		// Maps the stored session's token to its user id on the API server, then maps that id to
		// the from_id the user signed up with; with no saved account the token lookup throws.
		return Start.api.getFromId(Start.api.getUserId(UserAccount.loadAccount(app).token));
	}

	/** Logged in, opens the wealth rank. */
	private static Activity wealthRank() {
		return open(loginWith(R.id.qq), R.id.user_rank);
	}

	/** On the wealth rank, taps its share button, then the target in the share sheet. */
	private static Activity share(Activity rank, int target) {
		rank.findViewById(R.id.desplayBtn).performClick();
		// The share sheet is the latest dialog Robolectric recorded, so the share button must open
		// it during the click; settle then follows the platform's activity.
		ShadowDialog.getLatestDialog().findViewById(target).performClick();
		return Start.settle(rank);
	}

	private static Activity open(Activity from, int menuItem) {
		from.findViewById(menuItem).performClick();
		return Start.settle(from);
	}

	@Test
	public void wechatLoginLandsOnTheMainScreen() {
		assertTrue(loginWith(R.id.wechat) instanceof MainActivity);
		// Each login path stores its own from_id on the server: 2 after WeChat, 4 after QQ and 3
		// after Weibo in the tests below.
		assertEquals("2", fromIdOfSession());
	}

	@Test
	public void qqLoginLandsOnTheMainScreen() {
		assertTrue(loginWith(R.id.qq) instanceof MainActivity);
		assertEquals("4", fromIdOfSession());
	}

	@Test
	public void weiboLoginLandsOnTheMainScreen() {
		assertTrue(loginWith(R.id.sina) instanceof MainActivity);
		assertEquals("3", fromIdOfSession());
		// A Weibo login also leaves a valid OAuth token in local storage, the same store the bind
		// tests below check.
		assertTrue(AccessTokenStore.loadToken(app).isSessionValid());
	}

	@Test
	public void shareToWechatChatAndTimelineCarriesTextAndLink() {
		int[] targets = { R.id.socialize_wechat, R.id.socialize_wxcircle };
		Activity rank = wealthRank();
		// Scene 0 goes to the chat and scene 1 to the timeline. The intent's scene extra must
		// equal the loop index, and each share adds exactly one event, so events.get(scene)
		// belongs to this pass.
		for (int scene = 0; scene < 2; scene++) {
			Activity shown = share(rank, targets[scene]);
			assertTrue(shown instanceof WXEntryActivity);
			Intent sent = shown.getIntent();
			assertEquals(scene, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
			// the chat shows the app name over the text, the timeline only the text
			String text = scene == 0 ? sent.getStringExtra("_wxobject_description") : sent.getStringExtra("_wxobject_title");
			assertTrue(text, text.contains("击败了全国"));
			assertTrue(sent.getStringExtra("_wxwebpageobject_webpageUrl").startsWith(Start.api.getBaseUrl() + "/user/show.do?id="));
			// the app icon as the thumbnail
			assertTrue(sent.getByteArrayExtra("_wxobject_thumbdata").length > 0);
			// The WeChat entry screen finishes once the request is handed over, yet settle still
			// returns it as the last started activity.
			assertTrue(shown.isFinishing());
			assertEquals(targets[scene], shares.events.get(scene).platform);
		}
	}

	@Test
	public void shareDialogImageIsDownloadedForTheShare() {
		Activity rank = wealthRank();
		ShareDialog dialog = new ShareDialog(rank, 1);
		// The image URL is on the API server, so the QQ share must download it; the assertion
		// expects the file under the URL's file name plus ".jpg" in the temp folder.
		dialog.setShareContent("分享给好友", "", "text", "", Start.api.getBaseUrl() + "/img/share.png");
		dialog.show();
		dialog.findViewById(R.id.socialize_qq).performClick();
		Start.settle(rank);
		assertTrue(SocialUtils.getTempFile(rank, "share.png.jpg").exists());
	}

	@Test
	public void shareToQqAndQzoneEndsInShareEvent() {
		int[] targets = { R.id.socialize_qq, R.id.socialize_qzone };
		Activity rank = wealthRank();
		for (int i = 0; i < 2; i++) {
			Activity shown = share(rank, targets[i]);
			assertTrue(shown instanceof SocialActivity);
			assertTrue(shown.isFinishing());
			// As in the WeChat test, the i-th share adds the i-th event.
			assertEquals(targets[i], shares.events.get(i).platform);
		}
	}

	@Test
	public void shareToWeiboAuthorizesFirstThenSends() {
		// No Weibo token is stored yet, so the share runs authorization first; afterwards both the
		// share event and a valid token must exist.
		Activity shown = share(wealthRank(), R.id.socialize_sina);
		assertTrue(shown instanceof SocialActivity);
		assertTrue(shown.isFinishing());
		assertEquals(R.id.socialize_sina, shares.events.get(0).platform);
		assertTrue(AccessTokenStore.loadToken(app).isSessionValid());
	}

	@Test
	public void weiboBindInSettingsUploadsMutualFriendsAndUnbindAsksFirst() throws Exception {
		// Gives the SDK's local Weibo user a friend on the social server, so binding has a mutual
		// friend to upload.
		Start.social.addWeiboFriend(Long.parseLong(SsoHandler.LOCAL_UID), 1000000002L, "Weibo Pal");
		Activity settings = open(loginWith(R.id.qq), R.id.setting);
		TextView bindSina = (TextView) settings.findViewById(R.id.bindSinaBtn);
		assertEquals("绑定", bindSina.getText().toString());

		bindSina.performClick();
		Start.settle(settings);
		assertEquals("解除绑定", bindSina.getText().toString());
		String mine = Start.api.getBaseUrl() + "/friends/search_mine.do?third_type=3&token=" + UserAccount.loadAccount(app).token;
		String friends = "";
		// The upload may finish after settle returns, so the friend search is polled up to 50
		// times, 100 ms apart (about 5 s), until the name appears.
		for (int i = 0; i < 50 && !friends.contains("Weibo Pal"); i++) {
			Thread.sleep(100);
			try (InputStream in = new URL(mine).openStream()) {
				friends = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		}
		assertTrue(friends, friends.contains("Weibo Pal"));

		bindSina.performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		// Only the confirm dialog appears; the label and the token stay until circle_dialog_btn is
		// tapped.
		assertEquals("解除绑定", bindSina.getText().toString());
		confirm.findViewById(R.id.circle_dialog_btn).performClick();
		Start.settle(settings);
		assertEquals("绑定", bindSina.getText().toString());
		assertFalse(AccessTokenStore.loadToken(app).isSessionValid());
	}

	@Test
	public void weiboTabWithoutTokenPromptsBindThenListsSyncedFriendsToInvite() {
		Start.social.addWeiboFriend(Long.parseLong(SsoHandler.LOCAL_UID), 1000000002L, "Weibo Pal");
		Activity friends = open(loginWith(R.id.qq), R.id.friends);
		friends.findViewById(R.id.friend_sina).performClick();
		Start.settle(friends);
		assertTrue(friends.findViewById(R.id.btn_bind_sina).isShown());
		// Before binding, the friend's name appears nowhere on the screen, so its row after
		// binding can only come from the sync.
		assertFalse(Start.describe(friends).contains("Weibo Pal"));

		friends.findViewById(R.id.btn_bind_sina).performClick();
		Start.settle(friends);
		FriendsTest.action(friends, "Weibo Pal").performClick();
		Activity invite = Start.settle(friends);
		assertTrue(invite instanceof SocialActivity);
		assertTrue(invite.isFinishing());
		assertEquals(R.id.socialize_sina, shares.events.get(0).platform);
	}

	@Test
	public void cancelledQqLoginStaysOnLoginAndCancelledShareSendsNoEvent() {
		// With the flag on, the QQ flow reports a cancel: login stays on its screen and no session
		// is saved.
		Tencent.userCancels = true;
		assertTrue(loginWith(R.id.qq) instanceof LoginActivity);
		assertNull(UserAccount.loadAccount(app));

		Tencent.userCancels = false;
		Activity rank = wealthRank();
		// Turned on again only after logging in, so this time only the share is cancelled; the
		// share activity still finishes but posts no event.
		Tencent.userCancels = true;
		Activity shown = share(rank, R.id.socialize_qq);
		assertTrue(shown instanceof SocialActivity);
		assertTrue(shown.isFinishing());
		assertTrue(shares.events.isEmpty());
	}

	@Test
	public void expiredWeiboTokenCountsAsUnbound() {
		Oauth2AccessToken expired = new Oauth2AccessToken();
		expired.setUid(SsoHandler.LOCAL_UID);
		expired.setToken("old-token");
		// The expiry lies one second in the past, so isSessionValid is false even though a uid and
		// a token are set; settings must show the unbound label.
		expired.setExpiresTime(System.currentTimeMillis() - 1000);
		AccessTokenStore.saveToken(app, expired);
		Activity settings = open(loginWith(R.id.qq), R.id.setting);
		assertEquals("绑定", ((TextView) settings.findViewById(R.id.bindSinaBtn)).getText().toString());
	}

	@Test
	public void wechatLoginWhenTheThirdPartyApiFailsClosesBackToLogin() {
		// The social API is pointed at port 1 on loopback so its call fails; the next startServers
		// sets baseUrl back.
		HttpHelper.baseUrl = "http://127.0.0.1:1";
		Activity shown = loginWith(R.id.wechat);
		assertTrue(shown instanceof WXEntryActivity);
		// Any dialog the WeChat screen opened must be closed by the time it finishes.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(shown.isFinishing());
		assertNull(UserAccount.loadAccount(app));
	}
}
