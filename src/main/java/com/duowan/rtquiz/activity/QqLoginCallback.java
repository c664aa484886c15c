package com.duowan.rtquiz.activity;

import com.duowan.lolking.R;
import com.duowan.social.qq.LoginCallback;
import com.duowan.social.qq.UserInfo;
import com.umeng.analytics.MobclickAgent;

/**
 * QQ login callback. Cancel is silent, and any error shows the generic login_fail toast.
 */
class QqLoginCallback implements LoginCallback {
    final LoginActivity activity;

    QqLoginCallback(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError() {
        activity.showStringToast(R.string.login_fail);
    }

    @Override
    public void onUserInfo(final UserInfo userInfo) {
        try {
            MobclickAgent.onEvent(activity.getApplicationContext(), "1000_qq_login");
            // Login type 4 identifies QQ in doLogin. An exception here becomes the encrypt_err
            // toast.
            activity.doLogin(userInfo.nickname, userInfo.avatarUrl, 4, userInfo.accessToken, userInfo.openId);
        }
        catch (Exception e) {
            e.printStackTrace();
            activity.showStringToast(R.string.encrypt_err);
        }
    }
}
