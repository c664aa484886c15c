/*
 * Stand-in for com.sina.weibo.sdk.openapi.models.User of the Sina Weibo Android SDK, which is not
 * served. Parses the users/show JSON fields the app reads.
 */
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
	public String id;
	public String screen_name;
	public String avatar_large;

	/** Returns null when the text is not a JSON object. */
	public static User parse(String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);
			User user = new User();
			user.id = json.optString("id", "");
			user.screen_name = json.optString("screen_name", "");
			user.avatar_large = json.optString("avatar_large", "");
			return user;
		} catch (JSONException e) {
			return null;
		}
	}
}
