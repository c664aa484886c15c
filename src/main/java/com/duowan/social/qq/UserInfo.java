/*
 * A profile record filled from the login token and the profile response, then passed to
 * LoginCallback.onUserInfo.
 */
package com.duowan.social.qq;

public class UserInfo {
    public String openId;
    public String accessToken;
    public String nickname;
    public String avatarUrl;
    public String accountId;
    public String description;
}
