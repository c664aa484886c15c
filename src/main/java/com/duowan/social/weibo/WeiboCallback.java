package com.duowan.social.weibo;

import com.sina.weibo.sdk.openapi.models.User;

/**
 * Callbacks for SinaShare.login. onUserInfo follows only a token that passes isSessionValid() and a non-empty
 * user response.
 */
public interface WeiboCallback
{
    /**
     * 用户取消登录
     */
    void onCancel();

    /**
     * 登录失败
     */
    void onError(String err);

    /**
     * 获取用户信息
     */
    void onUserInfo(User user);
}
