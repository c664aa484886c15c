/*
 * Carries the open id, the access token and the expiry between the login response, TokenStore and
 * the SDK session. The expiry is a count of seconds held as text.
 */
package com.duowan.social.qq;

public class OAuthToken {
    private String openId;
    private String accessToken;
    private String expiresIn;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String token) {
        accessToken = token;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(String time) {
        expiresIn = time;
    }


}
