/*
 * Reads this app's own PackageInfo. When the package manager cannot find it, the code falls back
 * to 0 or an empty string, so neither getter returns null.
 */
package com.torvero.yingfang.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Version of the installed app.
 */
public class AppUtils {

    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // AutoUpdater compares this integer code with the minimum version.
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
