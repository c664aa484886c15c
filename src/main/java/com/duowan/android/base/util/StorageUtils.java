package com.duowan.android.base.util;

import java.io.File;

import android.content.Context;

public final class StorageUtils {

    /**
     * A sub-directory of the external files dir, or of the internal cache dir when there is none;
     * created when missing.
     */
    public static File getDir(Context context, String sub) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, sub);
        dir.mkdirs();
        return dir;
    }
}
