package com.b.common.util;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * Icon and label of an installed app; null when it is not installed.
 */
public class AppInfoUtils {

    public static Drawable getIcon(PackageManager pm, String packageName) {
        try {
            return pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getName(PackageManager pm, String packageName) {
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppName(PackageManager pm, String packageName) {
        return getName(pm, packageName);
    }
}
