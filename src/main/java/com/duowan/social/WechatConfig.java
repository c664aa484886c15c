/*
 * Mutable static WeChat app credentials and login values, all empty until assigned.
 */
package com.duowan.social;

public class WechatConfig {
	public static String appId = "";
	public static String appSecret = "";
	public static String code = "";
	public static String openId = "";
}
