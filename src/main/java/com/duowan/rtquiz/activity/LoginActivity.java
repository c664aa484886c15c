/*
 * Runs a login screen that offers a typed account and password or one of three third-party logins,
 * which are shown in a sliding-up panel. onCreate wires the views, the keyboard and panel
 * listeners, and the text watchers. It also pre-fills the account from the launching intent's
 * "passport" extra. Touch dispatch and back handling both check whether the panel is expanded, so
 * they collapse it before anything else happens. onActivityResult takes results from the register
 * and reset-password web pages and forwards every result to weiboHelper. onEventMainThread sends
 * an event's profile through doLogin, which passes it to UserAccount along with the shared
 * loginListener.
 */
package com.duowan.rtquiz.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.lolking.R;
import com.duowan.rtquiz.AppUtils;
import com.duowan.rtquiz.ServerConfig;
import com.duowan.rtquiz.ShareConfig;
import com.duowan.rtquiz.activity.base.BaseActivity;
import com.duowan.rtquiz.data.Session;
import com.duowan.rtquiz.manager.UserAccount;
import com.duowan.rtquiz.task.HttpTask;
import com.duowan.rtquiz.view.KeyboardDetector;
import com.duowan.rtquiz.view.ViewWrapper;
import com.duowan.social.qq.QqPlatform;
import com.duowan.social.weibo.SinaShare;
import com.duowan.social.wx.WeChatPlatform;
import com.duowan.social.wxapi.UserInfoEvent;
import com.umeng.analytics.MobclickAgent;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.yy.android.udbopensdk.OpenUdbSdk;
import com.yy.android.udbopensdk.UdbConfig;

public class LoginActivity extends BaseActivity {

    /**
     * Request codes passed to startActivityForResult by toRegister and toForgetPasswd, and matched
     * again in onActivityResult.
     */
    private static final int REQUEST_GOTO_REGISTER = 100;
    private static final int REQUEST_GOTO_RESETPASS = 101;
    private static final int REQUEST_GOTO_SETTING = 99;
    private SlidingUpPanelLayout slidingLayout;
    private View panel;
    private ImageView logoImg;
    EditText accountInput;
    EditText pwdInput;
    TextView hintText;
    View arrow;
    private WeChatPlatform wechatHelper;
    private SinaShare weiboHelper;
    private QqPlatform qqLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        // The SDK is initialised with the application context before any login path can reach it.
        OpenUdbSdk.INSTANCE.init(getApplicationContext());

        slidingLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        panel = findViewById(R.id.panel);

        logoImg = (ImageView) findViewById(R.id.logo_img);

        // The logo is wrapped so that the keyboard listener can act on it while the keyboard is
        // shown.
        final ViewWrapper wrapper = new ViewWrapper(logoImg);
        accountInput = (EditText) findViewById(R.id.account);
        pwdInput = (EditText) findViewById(R.id.pwd);
        hintText = (TextView) findViewById(R.id.hint);
        arrow = findViewById(R.id.arrow);
        TextView registerHint = (TextView) findViewById(R.id.register_hint);
        // The resource string is parsed as HTML, so markup in register_hint is rendered rather
        // than shown as text.
        registerHint.setText(Html.fromHtml(getResources().getString(R.string.register_hint)));
        KeyboardDetector keyboardDetector = new KeyboardDetector(slidingLayout);
        keyboardDetector.addListener(new LogoKeyboardListener(this, wrapper));
        slidingLayout.setPanelSlideListener(new LoginPanelSlideListener(this));
        accountInput.addTextChangedListener(new AccountTextWatcher(this));

        pwdInput.addTextChangedListener(new PasswordTextWatcher(this));

        ShareConfig.initShareConfig();
        wechatHelper = new WeChatPlatform(this, 0);
        weiboHelper = new SinaShare(this, null);
        qqLogin = new QqPlatform(this);
        Intent intent = getIntent();
        // When a passport is supplied, focus moves to the password field, so the user only has to
        // type the password.
        if (intent != null) {
            String account = intent.getStringExtra("passport");
            if (!TextUtils.isEmpty(account)) {
                accountInput.setText(account);
                pwdInput.requestFocus();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The default result is true, so a tap that collapses the panel is consumed here and never
        // reaches super.
        boolean result = true;
        // A tap outside the expanded panel collapses it instead of reaching the views below
        if (slidingLayout.isPanelExpanded() && ev.getAction() == MotionEvent.ACTION_UP) {
            // getGlobalVisibleRect gives screen coordinates, matching getRawX/getRawY. For
            // example, if the panel spans y 800 to 1900, a release at rawY 300 is outside it and
            // collapses the panel.
            Rect rect = new Rect();
            panel.getGlobalVisibleRect(rect);
            if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                slidingLayout.collapsePanel();
            } else {
                result = super.dispatchTouchEvent(ev);
            }
        } else {
            result = super.dispatchTouchEvent(ev);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void login(View v) {
        // Both values are trimmed here, and the validators trim them again, which changes nothing.
        String account = accountInput.getText().toString().trim();
        String pwd = pwdInput.getText().toString().trim();
        // Account is checked before password, and each failed check shows its own toast and
        // returns, so the user sees at most one toast.
        if (!isValidAccount(account))
            return;
        if (!isValidPassword(pwd))
            return;
        // The app id is set just before the task starts, so it is in place whenever a login
        // request runs.
        UdbConfig.INSTANCE.setAppId("YOUR_UDB_APP_ID");

        LoginTask loginTask = new LoginTask(this, this, R.string.logining, account, pwd);
        loginTask.execute();
    }

    /**
     * The same listener handles results from third-party logins, because doLogin hands it to
     * UserAccount.
     */
    HttpTask.OnTypeResultListener<Session> loginListener = new LoginResultListener(this);

    /**
     * Accepts 1 to 20 characters after trimming. "   " trims to length 0 and shows
     * account_length_wrong, and 21 characters fails the same way. A null account returns false
     * with no toast.
     */
    public boolean isValidAccount(String account) {
        boolean result = false;
        if (account != null) {
            account = account.trim();
            if (account.length() >= 1 && account.length() <= 20) {
                result = true;
            } else {
                showStringToast(R.string.account_length_wrong);
            }

        }
        return result;
    }

    /**
     * Uses the same 1 to 20 character rule as isValidAccount, but shows pwd_length_wrong instead.
     * A null password returns false silently.
     */
    public boolean isValidPassword(String password) {
        boolean result = false;
        if (password != null) {
            password = password.trim();
            if (password.length() >= 1 && password.length() <= 20) {
                result = true;
            } else {
                showStringToast(R.string.pwd_length_wrong);
            }
        }
        return result;
    }

    public void toForgetPasswd(View v) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("WebActivity.url", ServerConfig.forgetPasswordUrl);
        startActivityForResult(intent, LoginActivity.REQUEST_GOTO_RESETPASS);
    }

    public void toRegister(View v) {
        Intent intent = new Intent(this, WebActivity.class);
        // registerUrl is a format string whose placeholders are filled in order with the app id,
        // "3" and "wap".
        String url = String.format(ServerConfig.registerUrl, "YOUR_UDB_APP_ID", "3", "wap");
        intent.putExtra("WebActivity.url", url);
        startActivityForResult(intent, LoginActivity.REQUEST_GOTO_REGISTER);
    }

    public void useSina(View view) {
        // The panel is collapsed before control passes to the platform helper.
        slidingLayout.collapsePanel();
        weiboHelper.login(this, new WeiboLoginCallback(this));
    }

    public void useWechat(View view) {
        slidingLayout.collapsePanel();
        wechatHelper.login(this);
    }

    public void useQQ(View view) {
        slidingLayout.collapsePanel();
        qqLogin.login(this, new QqLoginCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These checks are separate ifs, not else-ifs, so finish() here does not stop the later
        // blocks or the forwarding to weiboHelper.
        if (requestCode == REQUEST_GOTO_SETTING && resultCode == RESULT_OK) {
            finish();

        }
        if (requestCode == REQUEST_GOTO_REGISTER && resultCode == RESULT_OK) {
            // A successful registration that returns no data is ignored, with no toast and no
            // pre-filled account.
            if (data != null) {
                MobclickAgent.onEvent(getApplicationContext(), "1000_udb_register");
                String account = data.getStringExtra("passport");
                accountInput.setText(account);
                AppUtils.showSuccessToast(getApplicationContext(), "注册成功\n重新输入密码登录");
                pwdInput.requestFocus();
            }
        }
        // The reset-password visit is logged for any resultCode, including a cancel.
        if (requestCode == REQUEST_GOTO_RESETPASS) {
            MobclickAgent.onEvent(getApplicationContext(), "1000_udb_forgot_password");
        }
        // Every result is forwarded, whatever its request code, so weiboHelper can pick out the
        // results that belong to its own login flow.
        if (null != weiboHelper) {
            weiboHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Same isPanelExpanded() check as in dispatchTouchEvent: back goes to the panel first and closes the
        // screen only otherwise.
        if (slidingLayout.isPanelExpanded()) {
            slidingLayout.collapsePanel();
        } else {
            finish();
        }
    }

    final void doLogin(String name, String profileUrl, int loginType, String accessToken, String openId) {
        UserAccount userAccount = new UserAccount();
        // A new UserAccount is created for each call, and the outcome arrives through
        // loginListener.
        userAccount.loginThirdParty(this, name, profileUrl, loginType, accessToken, openId, loginListener);
    }

    final void showToast(String msg) {
        AppUtils.showToast(this, msg);
    }

    void showStringToast(int resourceId) {
        AppUtils.showToastById(this, resourceId);
    }

    /**
     * The event path always uses login type 2. Any exception from logging or from doLogin is
     * caught and shows the encrypt_err toast instead.
     */
    public void onEventMainThread(UserInfoEvent event) {
        try {
            MobclickAgent.onEvent(getApplicationContext(), "1000_weixin_login");
            doLogin(event.nickname, event.headImgUrl, 2, event.accessToken, event.openId);
        } catch (Exception e) {
            e.printStackTrace();
            showStringToast(R.string.encrypt_err);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Availability is checked again on every resume, so the buttons follow helpers that become
        // usable after the screen was created.
        findViewById(R.id.wechat).setEnabled(wechatHelper.isAvailable(this));
        findViewById(R.id.sina).setEnabled(weiboHelper.isAvailable(this));
        findViewById(R.id.qq).setEnabled(qqLogin.isAvailable(this));
    }
}
