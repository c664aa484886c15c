package com.duowan.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractPushMessageReceiver extends BroadcastReceiver {
	public static final String ACTION_RECEIVE = "com.duowan.pushservice.AbstractPushMessageReceiver.RECEIVE";
	public static final String ACTION_MESSAGE = "com.duowan.pushservice.AbstractPushMessageReceiver.MESSAGE";
	public static final String ACTION_CLICK = "com.duowan.pushservice.AbstractPushMessageReceiver.CLICK";

	public static final String EXTRA_TITLE = "com.duowan.pushservice.AbstractPushMessageReceiver.TITLE";
	public static final String EXTRA_CONTENT = "com.duowan.pushservice.AbstractPushMessageReceiver.CONTENT";
	public static final String EXTRA_CUSTOM_CONTENT = "com.duowan.pushservice.AbstractPushMessageReceiver.CUSTOM_CONTENT";

	/**
	 * This holds the same string as ACTION_MESSAGE, so an intent sent with either one takes the
	 * message branch.
	 */
	public static final String ACTION_MESSAGE_ALT = "com.duowan.pushservice.AbstractPushMessageReceiver.MESSAGE";
	public static final String EXTRA_CHANNEL = "channel";

	private String tag = PushService.class.getSimpleName();
	
	public abstract void onMessage(Context context, String content, String custom);
	public abstract void onClick(Context context, String title, String content, String extra);

	public abstract void onBind(Context context, int errorCode, String type, String appId, String pushId, String errMsg, String extra);
	public abstract void onUnbind(Context context, int errorCode, String type, String appId, String pushId, String extra);

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent == null) {
			return ;
		}
		
		String action = intent.getAction();
		if (TextUtils.isEmpty(action)) {
			return ;
		}
		
		String channel = intent.getStringExtra(EXTRA_CHANNEL);
		if (TextUtils.isEmpty(channel))
			return;

		Uri uri = Uri.parse("dw_push://" + PushPrefs.getAppId(context));
		if (!channel.equals(uri.toString())) {
			return;
		}

		if (action.equals(ACTION_MESSAGE)) {
			String message = intent.getStringExtra("message");
			if(TextUtils.isEmpty(message)) {
				return;
			}
			// The payload is handled only if, after trimming, it starts with "{" and ends with
			// "}", and only if it then parses to an object whose "code" is "message" and which has
			// a "responseMessageList" array. Each array element gives its "content" and "custom"
			// strings to onMessage, in array order. If an element lacks either key, a
			// JSONException ends the loop, so the elements before it have already been delivered
			// and the rest are skipped.
			message = message.trim();
			if (!message.startsWith("{") || !message.endsWith("}")) {
				return;
			}
			try {
				JSONObject data = new JSONObject(message);
				if (data.has("code") && data.getString("code").equals("message") && data.has("responseMessageList")) {
					JSONArray jArray = data.getJSONArray("responseMessageList");
					for(int i = 0; i < jArray.length(); i++) {
						JSONObject jobj = jArray.getJSONObject(i);
						String content = jobj.getString("content");
						String custom = jobj.getString("custom");
						onMessage(context, content, custom);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (action.equals(ACTION_RECEIVE)) {
			// The "os" extra is passed on as the callback's type argument, errorCode is always 0,
			// and the message and extra arguments are null. Any type other than "bind" or "unbind"
			// is ignored.
			String type = intent.getStringExtra("type");
			String appId = intent.getStringExtra("appid");
			String pushId = intent.getStringExtra("userId");
			String osType = intent.getStringExtra("os");
			if(TextUtils.isEmpty(type)) {
				return;
			}
			if (type.equals("bind")) {
				onBind(context, 0, osType, appId, pushId, null, null);
			} else if (type.equals("unbind")) {
				onUnbind(context, 0, osType, appId, pushId, null);
			}
		} else if (action.equals(ACTION_CLICK)) {
			// Extras missing from the intent reach onClick as null, and no channel-independent
			// check is made here beyond the one above.
			String title = intent.getStringExtra(EXTRA_TITLE);
			String content = intent.getStringExtra(EXTRA_CONTENT);
			String customContent = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
			onClick(context, title, content, customContent);
		}
	}

}
