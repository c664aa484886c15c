/*
 * Receives the outcome of a QQ login: a cancellation, a failure, or the fetched user profile.
 */
package com.duowan.social.qq;

public interface LoginCallback {
    public void onCancel();
    public void onError();
    public void onUserInfo(UserInfo info);

}
