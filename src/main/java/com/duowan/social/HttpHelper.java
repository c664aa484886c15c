package com.duowan.social;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Blocking GET for the third-party APIs (WeChat, Weibo) the social code calls itself.
 */
public class HttpHelper {

	/**
	 * Setting: stands in for the scheme and host of every URL given to request. The host stays as
	 * the first path segment, so https://api.weibo.com/2/a.json is fetched from
	 * baseUrl + "/api.weibo.com/2/a.json". Tests may point it at their own server.
	 */
	public static String baseUrl = "http://127.0.0.1:8080";

	/**
	 * Sends params URL-encoded in the query string and returns the body, or "" on any failure
	 * (including a status of 400 or above), never null.
	 */
	public static String request(String url, HashMap<String, String> params) {
		try {
			StringBuilder target = new StringBuilder(baseUrl);
			target.append('/').append(url.substring(url.indexOf("://") + 3));
			char separator = '?';
			for (Map.Entry<String, String> param : params.entrySet()) {
				target.append(separator)
						.append(URLEncoder.encode(param.getKey(), "UTF-8"))
						.append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
				separator = '&';
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(target.toString()).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			try {
				byte[] body = SocialUtils.readStream(connection.getInputStream());
				if (body != null) {
					return new String(body, "UTF-8");
				}
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
