/*
 * Mutable static Weibo settings, empty until assigned except the redirect URL, which has a
 * default.
 */
package com.duowan.social;

public class WeiboConfig {
	public static String appKey = "";
	public static String redirectUrl = "https://api.weibo.com/oauth2/default.html";
	public static String scope = "";
	public static String appSecret = "";
	public static String userId = "";
}
