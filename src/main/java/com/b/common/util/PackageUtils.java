package com.b.common.util;

import android.content.pm.PackageManager;

import com.rallebex.lib.app_proxy.app.AppProxy;

/**
 * Whether an app is installed on this device.
 */
public class PackageUtils {

    public static boolean isAppInstalled(String packageName) {
        try {
            AppProxy.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
