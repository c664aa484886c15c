/*
 * Stand-in for com.sina.weibo.sdk.openapi.legacy.ShortUrlAPI of the Sina Weibo Android SDK, which is
 * not served. shorten() answers locally, on the main thread, in the short_url/shorten JSON shape with
 * each long URL standing as its own short URL; no Weibo server is asked.
 */
package com.sina.weibo.sdk.openapi.legacy;

import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShortUrlAPI {
	public ShortUrlAPI(Oauth2AccessToken accessToken) {
	}

	public void shorten(final String[] url_long, final RequestListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					JSONArray urls = new JSONArray();
					for (String url : url_long) {
						JSONObject item = new JSONObject();
						item.put("url_short", url);
						item.put("url_long", url);
						item.put("result", true);
						urls.put(item);
					}
					JSONObject response = new JSONObject();
					response.put("urls", urls);
					listener.onComplete(response.toString());
				} catch (JSONException e) {
					listener.onWeiboException(new WeiboException(e.getMessage()));
				}
			}
		});
	}
}
