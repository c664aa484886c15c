/*
 * Runs a username/password login through the UDB SDK on a background thread while the ProgressTask
 * progress is shown. The SDK answers on the listener: success is sent as message 0 to a Handler,
 * which saves the login, records an analytics event and calls loginActivity.doLogin. Failures are
 * posted to the same Handler to hide progress and show a toast. The Handler's non-zero branch
 * falls back to UserAccount.login, though the listener here only ever sends 0.
 */
package com.duowan.rtquiz.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.umeng.analytics.MobclickAgent;
import com.duowan.lolking.R;
import com.duowan.rtquiz.AppUtils;
import com.duowan.rtquiz.LoginStore;
import com.duowan.rtquiz.manager.UserAccount;
import com.duowan.rtquiz.task.ProgressTask;
import com.yy.android.udbopensdk.OpenUdbSdk;
import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.callback.OnResultListener;
import com.yy.android.udbopensdk.entity.LoginAck;

class LoginTask extends ProgressTask {

    final LoginActivity loginActivity;
    
    String username;
    
    String password;

    /**
     * Called on the thread started in execute, so every UI step is handed to handler.
     */
    OnResultListener listener = new OnResultListener() {
        @Override
        public void onResult(IUdbResult iUdbResult) {
            // A null result, or one that is not a LoginAck, counts as a failure.
            if (null == iUdbResult || !(iUdbResult instanceof LoginAck)) {
                onFail("登录失败");
                return;
            }
            LoginAck ret = (LoginAck) iUdbResult;
            // resCode 0 is success; loginData travels in the message's obj with what 0.
            if (ret.resCode == 0) {
                handler.sendMessage(handler.obtainMessage(0, ret.loginData));
            }
            else {
                onFail("无效用户/密码");
            }
        }

        @Override
        public void onFail(final String msg) {
            // The SDK calls this on the login thread when there is no network.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    hideProgress();
                    AppUtils.showToast(loginActivity, msg);
                }
            });
        }
    };

    Handler handler;

    public LoginTask(LoginActivity loginActivity, Context context, int messageRes, String username, String password) {
        super(context, messageRes);
        this.loginActivity = loginActivity;
        this.username = username;
        this.password = password;
        // Built with the constructing thread's Looper, so the task must be created on a thread
        // that has one (normally the UI thread) for handleMessage and the posted failure toasts to
        // run there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                hideProgress();
                if (msg.what == 0) {
                    LoginAck.LoginDataAck loginData = (LoginAck.LoginDataAck) msg.obj;
                    // yyUid is stored and passed on as a string via + "".
                    LoginStore.saveLogin(loginActivity.getApplicationContext(), loginData.yyUid + "", loginData.passport);
                    MobclickAgent.onEvent(loginActivity.getApplicationContext(), "1000_udb_login");
                    loginActivity.doLogin(loginData.passport, "", 1, loginData.yyUid + "", loginData.accessToken);
                }
                else {
                    try {
                        // Any exception from this fallback login is reported with the encrypt_err
                        // toast.
                        new UserAccount().login(loginActivity, username, password, loginActivity.loginListener);
                    }
                    catch (Exception e) {
                        hideProgress();
                        e.printStackTrace();
                        loginActivity.showStringToast(R.string.encrypt_err);
                    }
                }
            }
        };
    }

    @Override
    public void execute() {
        super.execute();
        // The SDK login runs off the calling thread; each execute call starts a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OpenUdbSdk.INSTANCE.staticLogin(username, password, listener); // 通过用户名、密码进行YY登录
            }
        }).start();
    }
}
