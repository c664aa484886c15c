/*
 * Keeps the login's yyUid and passport in the private preferences file login_store; saveLogin
 * writes both together with a synchronous commit.
 */
package com.duowan.rtquiz;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The account login's passport and yyUid.
 */
public class LoginStore {

	private static final String PREFS_NAME = "login_store";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void saveLogin(Context context, String yyUid, String passport) {
		prefs(context).edit().putString("yyUid", yyUid).putString("passport", passport).commit();
	}

	/**
	 * "" when nobody is stored.
	 */
	public static String getPassport(Context context) {
		return prefs(context).getString("passport", "");
	}

	public static void clearLogin(Context context) {
		// Removes every key in the file, yyUid included, so getPassport returns "" afterwards.
		prefs(context).edit().clear().commit();
	}
}
