/*
 * Robolectric tests of the account screens: the login form's web pages for registering and for a
 * forgotten password, phone registration with a code, and binding a mobile from settings. Each
 * test runs against servers that Start starts before it and stops after it. The tests drive
 * screens by clicking views and typing into EditTexts, then call Start.settle and check the
 * activity it returns for the screen they expect. Results are checked against the codes Start.api
 * holds and the profile that MainScreenTest reads from the session.
 */
package com.duowan.rtquiz;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.duowan.lolking.R;
import com.duowan.rtquiz.activity.BindMobileActivity;
import com.duowan.rtquiz.activity.EditProfileActivity;
import com.duowan.rtquiz.activity.LoginActivity;
import com.duowan.rtquiz.activity.MainActivity;
import com.duowan.rtquiz.activity.RegisterActivity;
import com.duowan.rtquiz.activity.SettingActivity;
import com.duowan.rtquiz.activity.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {

	/**
	 * The number typed into every phone form; tests read the code the server issued for it through
	 * Start.api.getVerificationCode.
	 */
	static final String MOBILE = "13800138000";

	@Before
	public void servers() throws Exception {
		Start.startServers();
	}

	@After
	public void stop() throws Exception {
		Start.stopServers();
	}

	/** Taps the login form's link with this label; returns the web view of the page it opens at path. */
	static WebView page(Activity login, String label, String path) {
		// The link is found by its visible label through MainScreenTest.button, and clicking it
		// must open a WebActivity.
		MainScreenTest.button(login, label).performClick();
		Activity web = Start.settle(login);
		assertTrue(Start.describe(web), web instanceof WebActivity);
		WebView view = (WebView) web.findViewById(R.id.web_view);
		// The check is a prefix match on base url plus path, so any query after the path passes;
		// the url itself is the failure message.
		assertTrue(shadowOf(view).getLastLoadedUrl(), shadowOf(view).getLastLoadedUrl().startsWith(Start.api.getBaseUrl() + path));
		return view;
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((EditText) a.findViewById(id)).getText().toString();
	}

	/** Types MOBILE into the phone form (register or bind mobile) and asks for its code. */
	static Activity codeSent(Activity form) {
		type(form, R.id.mobile_view, MOBILE);
		form.findViewById(R.id.verify_button).performClick();
		Start.settle(form);
		// A code stored for MOBILE and a disabled verify button together show the form is waiting
		// for the code.
		assertNotNull(Start.api.getVerificationCode(MOBILE));
		assertFalse(form.findViewById(R.id.verify_button).isEnabled());
		return form;
	}

	@Test
	public void registerPageHandsTheNewAccountToTheLoginForm() {
		Activity login = Start.launch();
		WebView view = page(login, "还没有账号？立即注册", "/reg/wap/reg4Wap.do");

		// Start.submit gets the page's fields as name=value strings.
		Start.submit(view, "passport=newbie", "password=pw1");

		// The web page must close itself and hand the new passport back, leaving focus on the
		// password field.
		assertTrue(((Activity) view.getContext()).isFinishing());
		assertSame(login, Start.back());
		assertEquals("newbie", text(login, R.id.account));
		assertTrue(login.findViewById(R.id.pwd).isFocused());
	}

	@Test
	public void aLinkToAnOutsideSiteOpensInTheBrowserNotInThePage() {
		WebView view = page(Start.launch(), "还没有账号？立即注册", "/reg/wap/reg4Wap.do");
		String shown = shadowOf(view).getLastLoadedUrl();

		// Calls the page's WebViewClient as a navigation would, then takes the browser intent
		// before settling.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://example.com/");
		Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Start.settle((Activity) view.getContext());

		// An unchanged last url shows the outside link was not loaded in the page.
		assertEquals(shown, shadowOf(view).getLastLoadedUrl());
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://example.com/", browser.getDataString());
	}

	@Test
	public void phoneRegisterChecksTheCodeThenRegistersWithTheProfile() throws Exception {
		Activity form = codeSent(Start.follow(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)));
		type(form, R.id.verify_view, Start.api.getVerificationCode(MOBILE));
		form.findViewById(R.id.register).performClick();
		Activity profile = Start.settle(form);
		assertTrue(Start.describe(profile), profile instanceof EditProfileActivity);

		type(profile, R.id.nickNameEditText, "Newbie");
		type(profile, R.id.pwdEditText, "pw1");
		((ViewGroup) profile.findViewById(R.id.custom_right_layout)).getChildAt(0).performClick();
		Activity main = Start.settle(profile);

		assertTrue(Start.describe(main), main instanceof MainActivity);
		assertEquals("Newbie", MainScreenTest.myInfo(MainScreenTest.session()).getString("nick"));
		assertEquals(MOBILE, MainScreenTest.myInfo(MainScreenTest.session()).getString("mobileNum"));
	}

	@Test
	public void forgotPasswordPageClosesThroughTheBridgeAndTheNewPasswordLogsIn() {
		Activity login = Start.launch();
		// Registers newbie with pw1 first, so the forgotten password page has an account to
		// change.
		Start.submit(page(login, "还没有账号？立即注册", "/reg/wap/reg4Wap.do"), "passport=newbie", "password=pw1");
		Start.back();
		WebView view = page(login, "忘记密码？", "/p/pwd/fgt/m/index.do");

		Start.submit(view, "passport=newbie", "password=pw2");

		assertTrue(((Activity) view.getContext()).isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf((Activity) view.getContext()).getResultCode());
		assertSame(login, Start.back());
		// The account field still holds newbie from the registration hand-back; only the new
		// password is typed before login(null).
		type(login, R.id.pwd, "pw2");
		((LoginActivity) login).login(null);
		Activity main = Start.settle(login);
		assertTrue(Start.describe(main), main instanceof MainActivity);
	}

	@Test
	public void bindMobileFromSettingsShowsInMyInfo() throws Exception {
		Activity settings = Start.settle(clicked(MainScreenTest.loggedIn(), R.id.setting));
		assertTrue(Start.describe(settings), settings instanceof SettingActivity);
		Activity form = codeSent(Start.settle(clicked(settings, R.id.bindPhoneBtn)));
		assertTrue(form instanceof BindMobileActivity);
		type(form, R.id.verify_view, Start.api.getVerificationCode(MOBILE));
		form.findViewById(R.id.register).performClick();
		Start.settle(form);

		assertTrue(form.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		// The mobile is checked both in the server's profile and in the in-memory session user.
		assertEquals(MOBILE, MainScreenTest.myInfo(MainScreenTest.session()).getString("mobileNum"));
		assertEquals(MOBILE, MainScreenTest.session().user.mobileNum);
	}

	static Activity clicked(Activity a, int id) {
		// performClick returns true only when a click listener handled the click, so this also
		// proves the view is wired.
		assertTrue(a.findViewById(id).performClick());
		return a;
	}

	@Test
	public void wrongCodeStaysOnTheRegisterScreen() {
		Activity form = codeSent(Start.follow(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)));
		String code = Start.api.getVerificationCode(MOBILE);
		// Types whichever of two codes differs from the issued one, so the code is wrong for
		// certain: if "111111" was issued, "222222" is typed.
		type(form, R.id.verify_view, code.equals("111111") ? "222222" : "111111");
		form.findViewById(R.id.register).performClick();

		// settle returning the same form shows no other screen opened.
		assertSame(form, Start.settle(form));
		assertFalse(form.isFinishing());
		assertEquals("Wrong verification code", Start.toastText());
	}

	@Test
	public void emptyMobileOrCodeIsRefusedBeforeAnythingIsSent() {
		Activity form = Start.follow(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
		form.findViewById(R.id.verify_button).performClick();
		assertSame(form, Start.settle(form));
		assertEquals(form.getString(R.string.error_invalid_mobile), Start.toastText());
		// With no mobile, verify is refused and its button stays enabled; with a mobile but no
		// code, register is refused next.
		assertTrue(form.findViewById(R.id.verify_button).isEnabled());

		type(form, R.id.mobile_view, MOBILE);
		form.findViewById(R.id.register).performClick();
		assertSame(form, Start.settle(form));
		assertEquals(form.getString(R.string.error_invalid_verify), Start.toastText());
	}
}
