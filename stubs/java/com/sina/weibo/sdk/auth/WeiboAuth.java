/*
 * Stand-in for com.sina.weibo.sdk.auth.WeiboAuth of the Sina Weibo Android SDK, which is not served.
 * Only carries the app's key, redirect URL and scope to SsoHandler.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {
	final String appKey;
	final String redirectUrl;
	final String scope;

	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
		this.scope = scope;
	}
}
