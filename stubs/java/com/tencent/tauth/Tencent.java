/*
 * Stand-in for com.tencent.tauth.Tencent of the QQ/Tencent Open SDK, which is not served. login signs
 * in locally with a local openid and token (expires_in 7776000 s) and shareToQQ/shareToQzone answer
 * success; every answer is posted on the main thread as the SDK does. No QQ app or server is asked.
 * A session with an empty or expired token is not valid. As the SDK does, a share without a title or
 * target URL is answered with an error. userCancels stands for the user backing out of QQ.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	static final String LOCAL_OPEN_ID = "local-qq-openid";
	static final String LOCAL_TOKEN = "local-qq-token";
	static final String LOCAL_EXPIRES_IN = "7776000";

	/** Setting: the user backs out of the QQ screen, so login and share answer onCancel. */
	public static boolean userCancels;

	private final QQToken mQQToken;

	private Tencent(String appId) {
		mQQToken = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public int login(Activity activity, String scope, final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (userCancels) {
					listener.onCancel();
					return;
				}
				try {
					JSONObject response = new JSONObject();
					response.put("ret", 0);
					response.put("openid", LOCAL_OPEN_ID);
					response.put("access_token", LOCAL_TOKEN);
					response.put("expires_in", LOCAL_EXPIRES_IN);
					setOpenId(LOCAL_OPEN_ID);
					setAccessToken(LOCAL_TOKEN, LOCAL_EXPIRES_IN);
					listener.onComplete(response);
				} catch (JSONException e) {
					listener.onError(new UiError(e.getMessage()));
				}
			}
		});
		return 0;
	}

	/** The local answers start no activity, so there is no result to take. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		postAnswer(params, listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		postAnswer(params, listener);
	}

	private void postAnswer(final Bundle params, final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(params.getString("title")) || TextUtils.isEmpty(params.getString("targetUrl"))) {
					listener.onError(new UiError("传入参数不可以为空: title, targetUrl"));
					return;
				}
				if (userCancels) {
					listener.onCancel();
					return;
				}
				try {
					listener.onComplete(new JSONObject().put("ret", 0));
				} catch (JSONException e) {
					listener.onError(new UiError(e.getMessage()));
				}
			}
		});
	}

	public void logout(Context context) {
		mQQToken.setAccessToken(null, "0");
		mQQToken.setOpenId(null);
	}

	public QQToken getQQToken() {
		return mQQToken;
	}

	public void setOpenId(String openId) {
		mQQToken.setOpenId(openId);
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		mQQToken.setAccessToken(accessToken, expiresIn);
	}

	public boolean isSessionValid() {
		return mQQToken.isSessionValid();
	}
}
