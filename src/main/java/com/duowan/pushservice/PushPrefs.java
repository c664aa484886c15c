package com.duowan.pushservice;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Push settings, in the SharedPreferences file "push_prefs". The server address is a setting
 * pointing at this machine (key "server"); tests may point it elsewhere with setServer. The app id
 * is the package name, the push id the device's uuid.
 */
public class PushPrefs {

	public static final String PREFS_NAME = "push_prefs";
	public static final String KEY_SERVER = "server";
	public static final String KEY_ENABLED = "enabled";

	public static final String DEFAULT_SERVER = "ws://127.0.0.1:8087";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static String getAppId(Context context) {
		return context.getPackageName();
	}

	public static String getPushId(Context context) {
		return DeviceInfo.getDeviceUuid(context);
	}

	public static String getServer(Context context) {
		return prefs(context).getString(KEY_SERVER, DEFAULT_SERVER);
	}

	public static void setServer(Context context, String server) {
		prefs(context).edit().putString(KEY_SERVER, server).commit();
	}

	public static boolean isEnabled(Context context) {
		return prefs(context).getBoolean(KEY_ENABLED, false);
	}

	public static void setEnabled(Context context, boolean enabled) {
		prefs(context).edit().putBoolean(KEY_ENABLED, enabled).commit();
	}
}
