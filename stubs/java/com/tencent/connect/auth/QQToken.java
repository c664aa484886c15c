/*
 * Stand-in for com.tencent.connect.auth.QQToken of the QQ/Tencent Open SDK, which is not served.
 * Holds the session of one Tencent instance; a token that is empty or past its expiry is not a
 * valid session.
 */
package com.tencent.connect.auth;

import android.text.TextUtils;

public class QQToken {
	private String mOpenId;
	private String mAccessToken;
	private long mExpireTime;

	public QQToken(String appId) {
	}

	public String getOpenId() {
		return mOpenId;
	}

	public void setOpenId(String openId) {
		mOpenId = openId;
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	/** expiresIn is seconds from now, as text. */
	public void setAccessToken(String accessToken, String expiresIn) {
		mAccessToken = accessToken;
		mExpireTime = 0;
		if (expiresIn != null) {
			mExpireTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
		}
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(mAccessToken) && System.currentTimeMillis() < mExpireTime;
	}
}
