/*
 * Stand-in for com.tencent.connect.UserInfo of the QQ/Tencent Open SDK, which is not served.
 * getUserInfo answers locally, on the main thread, in the get_simple_userinfo JSON shape (ret,
 * nickname, figureurl, figureurl_2) for the signed-in openid; no QQ server is asked.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
	private final QQToken mToken;

	public UserInfo(Context context, QQToken token) {
		mToken = token;
	}

	public void getUserInfo(final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject response = new JSONObject();
					response.put("ret", 0);
					response.put("msg", "");
					response.put("nickname", "qq_" + mToken.getOpenId());
					response.put("figureurl", "");
					response.put("figureurl_2", "");
					listener.onComplete(response);
				} catch (JSONException e) {
					listener.onError(new UiError(e.getMessage()));
				}
			}
		});
	}
}
