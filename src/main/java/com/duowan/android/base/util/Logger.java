/*
 * Writes the given values, joined by ", ", at info or debug level under one fixed tag.
 */
package com.duowan.android.base.util;

import android.util.Log;

/**
 * Logs any number of values on one line.
 */
public final class Logger {

    private static final String TAG = "rtquiz";

    public static void log(Object... values) {
        Log.i(TAG, join(values));
    }

    public static void debug(Object... values) {
        Log.d(TAG, join(values));
    }

    /**
     * StringBuilder.append(Object) prints null as "null", so log("a", 1, null) gives "a, 1, null";
     * a null array gives an empty line.
     */
    private static String join(Object... values) {
        StringBuilder sb = new StringBuilder();
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(values[i]);
            }
        }
        return sb.toString();
    }
}
