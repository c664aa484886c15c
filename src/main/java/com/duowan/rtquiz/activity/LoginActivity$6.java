package com.duowan.rtquiz.activity;

import com.duowan.lolking.R;
import com.duowan.rtquiz.manager.FriendsSyncThread;
import com.duowan.social.weibo.AccessTokenStore;
import com.duowan.social.weibo.WeiboCallback;
import com.sina.weibo.sdk.a.a_2;
import com.sina.weibo.sdk.e.b.w;
import com.stats.analytics.Analytics;

/**
 * Weibo login callback. Cancel is silent, and errors show the SDK's message as given.
 */
class LoginActivity$6 implements WeiboCallback {
    final LoginActivity activity;

    LoginActivity$6(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(final String errString) {
        activity.showToast(errString);
    }

    @Override
    public void onUserInfo(final w userInfo) {
        // The stored token is read here. Any exception while building the login, including from
        // d(), becomes the encrypt_err toast.
        final a_2 token = AccessTokenStore.loadToken(activity);
        try {
            Analytics.onEvent(activity.getApplicationContext(), "1000_weibo_login");
            activity.doLogin(userInfo.c, userInfo.B, 3, userInfo.a, token.d());
        }
        catch (Exception e) {
            e.printStackTrace();
            activity.showStringToast(R.string.encrypt_err);
        }
        // The friends sync starts even if doLogin threw, because it runs after the catch.
        final FriendsSyncThread thread = new FriendsSyncThread(activity);
        thread.start();
    }
}
