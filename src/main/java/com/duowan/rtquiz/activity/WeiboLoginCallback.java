package com.duowan.rtquiz.activity;

import com.duowan.lolking.R;
import com.duowan.rtquiz.manager.FriendsSyncThread;
import com.duowan.social.weibo.AccessTokenStore;
import com.duowan.social.weibo.WeiboCallback;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.openapi.models.User;
import com.umeng.analytics.MobclickAgent;

/**
 * Weibo login callback. Cancel is silent, and errors show the SDK's message as given.
 */
class WeiboLoginCallback implements WeiboCallback {
    final LoginActivity activity;

    WeiboLoginCallback(final LoginActivity activity) {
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
    public void onUserInfo(final User userInfo) {
        // The stored token is read here. Any exception while building the login, including from
        // doLogin(), becomes the encrypt_err toast.
        final Oauth2AccessToken token = AccessTokenStore.loadToken(activity);
        try {
            MobclickAgent.onEvent(activity.getApplicationContext(), "1000_weibo_login");
            activity.doLogin(userInfo.screen_name, userInfo.avatar_large, 3, userInfo.id, token.getToken());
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
