package com.duowan.pushservice;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random uuid made on first use and kept in the SharedPreferences file "device_info", so it stays
 * the same for this install.
 */
public class DeviceInfo {

	private static final String PREFS_NAME = "device_info";
	private static final String KEY_UUID = "uuid";

	public static synchronized String getDeviceUuid(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String uuid = prefs.getString(KEY_UUID, null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			prefs.edit().putString(KEY_UUID, uuid).commit();
		}
		return uuid;
	}
}
