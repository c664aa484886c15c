/*
 * Wraps one private SharedPreferences file with a getter and a setter per key; each setter saves
 * with a synchronous commit. The defaults returned for keys never written carry meaning: the push,
 * music, sound and vibration switches start on, the message count at 0, the update version at
 * null, the check time at 0 and the prize text empty. The contact question starts as not yet asked
 * and the readable-contact count at -1. clearSettings brings every key back to these defaults at
 * once.
 */
package com.duowan.rtquiz;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's settings, badges, update check and contact-permission state, in one preferences file.
 */
public class SettingsPrefs {

	private static final String PREFS_NAME = "settings";

	/**
	 * Every accessor reopens the file through this, and the system hands back the same cached
	 * instance for a given name.
	 */
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static int getMessageNotify(Context context) {
		return prefs(context).getInt("message_notify", 0);
	}

	/**
	 * Overwrites the stored count, so a caller that adds to it has to read it first.
	 */
	public static void setMessageNotify(Context context, int count) {
		prefs(context).edit().putInt("message_notify", count).commit();
	}

	public static String getUpdateVer(Context context) {
		return prefs(context).getString("update_ver", null);
	}

	public static void setUpdateVer(Context context, String ver) {
		prefs(context).edit().putString("update_ver", ver).commit();
	}

	public static long getCheckUpdateTime(Context context) {
		// 0 when no check time was saved, which reads as the start of the epoch in any time
		// comparison.
		return prefs(context).getLong("check_update_time", 0);
	}

	public static void setCheckUpdateTime(Context context, long time) {
		prefs(context).edit().putLong("check_update_time", time).commit();
	}

	public static boolean isSettingPush(Context context) {
		// Push defaults to on until the user turns it off; music, sound and vibration below follow
		// the same rule.
		return prefs(context).getBoolean("setting_push", true);
	}

	public static void setSettingPush(Context context, boolean on) {
		prefs(context).edit().putBoolean("setting_push", on).commit();
	}

	public static boolean isSettingMusic(Context context) {
		return prefs(context).getBoolean("setting_music", true);
	}

	public static void setSettingMusic(Context context, boolean on) {
		prefs(context).edit().putBoolean("setting_music", on).commit();
	}

	public static boolean isSettingSound(Context context) {
		return prefs(context).getBoolean("setting_sound", true);
	}

	public static void setSettingSound(Context context, boolean on) {
		prefs(context).edit().putBoolean("setting_sound", on).commit();
	}

	public static boolean isSettingVibration(Context context) {
		return prefs(context).getBoolean("setting_vibration", true);
	}

	public static void setSettingVibration(Context context, boolean on) {
		prefs(context).edit().putBoolean("setting_vibration", on).commit();
	}

	public static String getNationalPrize(Context context) {
		return prefs(context).getString("national_prize", "");
	}

	public static void setNationalPrize(Context context, String prize) {
		prefs(context).edit().putString("national_prize", prize).commit();
	}

	public static boolean isAskContact(Context context) {
		return prefs(context).getBoolean("ask_contact", false);
	}

	public static void setAskContact(Context context, boolean asked) {
		prefs(context).edit().putBoolean("ask_contact", asked).commit();
	}

	/**
	 * -1 until the contacts were found readable.
	 */
	public static int getReadableContact(Context context) {
		return prefs(context).getInt("readable_contact", -1);
	}

	public static void setReadableContact(Context context, int count) {
		prefs(context).edit().putInt("readable_contact", count).commit();
	}

	public static void clearSettings(Context context) {
		// Removes all keys, including the update check, prize and contact state, not only the
		// switches.
		prefs(context).edit().clear().commit();
	}
}
