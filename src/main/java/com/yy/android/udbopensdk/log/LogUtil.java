package com.yy.android.udbopensdk.log;

import android.util.Log;

import java.util.Arrays;

/**
 * printf-style logging. A format that does not fit its arguments is logged as it stands, followed
 * by the arguments, instead of throwing.
 */
public class LogUtil {

    public static void e(String tag, String fmt, Object... args) {
        Log.e(tag, format(fmt, args));
    }

    public static void i(String tag, String fmt, Object... args) {
        Log.i(tag, format(fmt, args));
    }

    private static String format(String fmt, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(fmt);
        }
        try {
            return String.format(fmt, args);
        } catch (RuntimeException e) {
            return fmt + " " + Arrays.toString(args);
        }
    }
}
