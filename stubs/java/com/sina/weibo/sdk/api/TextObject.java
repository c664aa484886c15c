/*
 * Stand-in for com.sina.weibo.sdk.api.TextObject of the Sina Weibo Android SDK, which is not served.
 */
package com.sina.weibo.sdk.api;

public class TextObject {
	public String actionUrl;
	public String title;
	public String text;
}
