/*
 * Stand-in for com.sina.weibo.sdk.api.share.BaseRequest of the Sina Weibo Android SDK, which is not
 * served.
 */
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
	public String transaction;
}
