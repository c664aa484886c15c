/*
 * Stand-in for com.sina.weibo.sdk.auth.sso.SsoHandler of the Sina Weibo Android SDK, which is not
 * served. authorize() answers locally, on the main thread, with a local uid and token in the bundle
 * the SDK delivers ("uid", "access_token", "expires_in" in seconds); no Weibo app or server is asked.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
	/** The local account every authorization signs in as. The uid is numeric, as Weibo uids are. */
	public static final String LOCAL_UID = "1000000001";
	static final String LOCAL_TOKEN = "local-weibo-token";
	static final String LOCAL_EXPIRES_IN = "86400";

	public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
	}

	public void authorize(final WeiboAuthListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Bundle values = new Bundle();
				values.putString("uid", LOCAL_UID);
				values.putString("access_token", LOCAL_TOKEN);
				values.putString("expires_in", LOCAL_EXPIRES_IN);
				listener.onComplete(values);
			}
		});
	}

	/** The local authorization starts no activity, so there is no result to take. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
