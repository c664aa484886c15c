/*
 * Saves and restores an AppInfo through one private SharedPreferences file, with one string entry
 * per field.
 */
package com.yy.android.session;

import android.content.Context;
import android.content.SharedPreferences;

public class AppInfoStore {
    private static final String PREFS_NAME = "yyudb";

    /**
     * A key that was never saved yields its placeholder string instead of null.
     */
    public static AppInfo loadAppInfo(Context context) {
        // This uses the same file name and mode as saveAppInfo, so both methods read and write the
        // same entries.
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        return new AppInfo(settings.getString(AppInfo.ID_KEY,
                "setudbid"), settings.getString(AppInfo.NAME_KEY,
                "setudbidname"), settings.getString(AppInfo.VERSION_KEY,
                "setudbidversion"));
    }

    public static void saveAppInfo(Context context, AppInfo appInfo) {

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // A null field is written as null, which SharedPreferences treats as removing the entry,
        // so the next load returns that field's placeholder.
        editor.putString(AppInfo.ID_KEY, appInfo.getAppId());
        editor.putString(AppInfo.NAME_KEY, appInfo.getAppName());
        editor.putString(AppInfo.VERSION_KEY, appInfo.getVersion());
        // commit writes synchronously before it returns, so a load made right after sees the new
        // values.
        editor.commit();
    }
}
