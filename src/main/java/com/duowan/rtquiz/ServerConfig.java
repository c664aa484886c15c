package com.duowan.rtquiz;

/**
 * Server and web page addresses. Settings: tests may point them elsewhere.
 */
public class ServerConfig {

	/** Base of every *.do endpoint and of /faq.html. */
	public static String apiUrl = "http://127.0.0.1:8080";

	/** Base of the web pages (review, invite, rank share). */
	public static String siteUrl = "http://127.0.0.1:8080";

	/** Default page of a share without its own url. */
	public static String shareUrl = "http://127.0.0.1:8080/share.html";

	/** Account password-reset page, with its close callback. */
	public static String forgetPasswordUrl = "http://127.0.0.1:8080/p/pwd/fgt/m/index.do?callback=http://127.0.0.1:8080/m/close_a.html";

	/** Account registration page; format arguments appid, action, mode. */
	public static String registerUrl = "http://127.0.0.1:8080/reg/wap/reg4Wap.do?appid=%s&action=%s&mode=%s";
}
