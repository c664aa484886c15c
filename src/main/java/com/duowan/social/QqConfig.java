/*
 * Mutable static QQ settings shared process-wide, all empty until assigned.
 */
package com.duowan.social;

public class QqConfig {
	public static String appId = "";
	public static String appKey = "";
	public static String scope = "";
	public static String redirectUrl = "";
}
