// Stand-in for the Umeng analytics SDK class com.umeng.analytics.MobclickAgent (not served). The app
// reports page and event statistics through it; nothing is recorded or sent here.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onEvent(Context context, String eventId) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
