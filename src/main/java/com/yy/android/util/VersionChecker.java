/*
 * Checks whether a given package is installed at a version code above a threshold.
 */
package com.yy.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

public class VersionChecker {
    private static int getInstalledVersionCode(String packageName,
            Context context) {
        List<PackageInfo> packages = context.getPackageManager()
                .getInstalledPackages(0);
        for (PackageInfo info : packages) {
            if (info.packageName.equals(packageName)) {
                return info.versionCode;
            }
        }
        // -1 marks a package that is not installed, so isSecurityPluginNewer then returns false
        // for any threshold of -1 or more. For example, installed version 12 against a threshold
        // of 10 gives true.
        return -1;
    }

    public static boolean isSecurityPluginNewer(Context context,
        int iversioncode) {
        return getInstalledVersionCode("com.yy.android.udbsec", context) > iversioncode;
    }
}
