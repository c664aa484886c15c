/*
 * A single static, mutable access token string shared process-wide, initially empty.
 */
package com.duowan.social;

public class ShareKeys {
	public static String accessToken = "";
}
