/*
 * Gathers static helpers that each work from a Context alone. They cover toasts with a custom
 * layout and a progress dialog, package version and manifest meta-data, device id and screen size,
 * a storage directory, queries of contacts and running services, and replacing a broadcast alarm.
 * None of them keep state; each call asks the system afresh.
 */
package com.duowan.rtquiz;

import java.io.File;
import java.util.List;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.android.base.util.StorageUtils;
import com.duowan.lolking.R;

/**
 * Static helpers: toasts, the progress dialog, version, channel and device ids, directories, the
 * national alarm, the service check and the contacts count.
 */
public class AppUtils {

	public static void showToast(Context context, String text) {
		showToast(context, text, R.layout.toast);
	}

	public static void showToastById(Context context, int resId) {
		showToast(context, context.getString(resId));
	}

	public static void showSuccessToast(Context context, String text) {
		showToast(context, text, R.layout.toast_succ);
	}

	public static void showSuccessToastById(Context context, int resId) {
		showSuccessToast(context, context.getString(resId));
	}

	/**
	 * The layout must contain a TextView with id toast_text, which gets the text; the toast shows
	 * for LENGTH_SHORT.
	 */
	private static void showToast(Context context, String text, int layoutId) {
		View view = LayoutInflater.from(context).inflate(layoutId, null);
		((TextView) view.findViewById(R.id.toast_text)).setText(text);
		Toast toast = new Toast(context.getApplicationContext());
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * Same look as ProgressTask's dialog; cancelable, already showing.
	 */
	public static Dialog showProgressDialog(Context context, int hintRes) {
		// A touch outside does not close the dialog, but the back key does; the caller gets it
		// already showing and must dismiss it.
		Dialog dialog = new Dialog(context, R.style.BaseDialog);
		dialog.setContentView(R.layout.base_dialog_progress);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		((TextView) dialog.findViewById(R.id.base_dialog_progress_loading)).setText(hintRes);
		dialog.show();
		return dialog;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// The app's own package is expected to be found, so NameNotFoundException becomes an
			// unchecked exception instead of being declared.
			throw new RuntimeException(e);
		}
	}

	/**
	 * The versionCode as a decimal string.
	 */
	public static String getVersionCode(Context context) {
		return String.valueOf(getPackageInfo(context).versionCode);
	}

	public static String getVersionName(Context context) {
		return getPackageInfo(context).versionName;
	}

	/**
	 * The UMENG_CHANNEL meta-data of the manifest, "" when absent.
	 */
	public static String getUmengChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// The value is read as an Object and passed through String.valueOf, because a purely
			// numeric meta-data value comes back as a number, not a String.
			if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
				return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getAndroidId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A missing id becomes "" so callers can concatenate or compare it without a null check.
		return id == null ? "" : id;
	}

	public static File getExternalOrCacheDir(Context context, String sub) {
		return StorageUtils.getDir(context, sub);
	}

	public static int getScreenMinSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Gives the shorter side in pixels whatever the orientation: a 1080 x 1920 display gives
		// 1080 either way.
		return Math.min(dm.widthPixels, dm.heightPixels);
	}

	public static boolean isMeizu() {
		return "meizu".equalsIgnoreCase(Build.MANUFACTURER);
	}

	/**
	 * Number of contacts with a phone number, -1 when they cannot be read.
	 */
	public static int getVisibleContactCount(Context context) {
		Cursor cursor = null;
		try {
			// Without contacts permission the query throws a SecurityException, which lands in the
			// catch and gives -1; the cursor is closed in every case.
			cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
			return cursor == null ? -1 : cursor.getCount();
		} catch (Exception e) {
			return -1;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for the whole list; on newer Android versions that list holds
		// only this app's own services.
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
		if (services != null) {
			for (ActivityManager.RunningServiceInfo info : services) {
				// Compares the fully qualified class name exactly, so a short class name never
				// matches.
				if (info.service.getClassName().equals(className)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Replaces the alarm of the same broadcast intent with one at triggerAtMillis (wall clock).
	 * The intent is limited to this app, so the manifest receiver of its action gets it.
	 */
	public static void rescheduleAlarm(Context context, Intent intent, long triggerAtMillis) {
		// The package is set before getBroadcast because it is part of the intent identity
		// PendingIntents are matched on; this also changes the caller's intent object.
		intent.setPackage(context.getPackageName());
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Request code 0, plus intent matching that ignores extras, maps the same action and
		// target to the same PendingIntent; FLAG_UPDATE_CURRENT swaps in the new extras.
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// Cancelling first removes any alarm already set with this PendingIntent, so at most one
		// such alarm is pending; RTC_WAKEUP wakes the device at the wall-clock time.
		am.cancel(pi);
		am.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pi);
	}
}
