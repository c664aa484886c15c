/*
 * Static, mutable Weibo token, uid and expiry shared process-wide; expiresAt starts at 0.
 */
package com.duowan.social;

public class WeiboToken {
	public static long expiresAt = 0;
	public static String uid = "";
	public static String token = "";
}
