package com.b.common.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * The system lookups of device data, in one place.
 */
public class ReplaceUtils {

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(TelephonyManager telephonyManager) {
        return telephonyManager.getDeviceId();
    }

    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(ActivityManager activityManager) {
        return activityManager.getRunningAppProcesses();
    }

    public static String getString(ContentResolver resolver, String key) {
        return Settings.System.getString(resolver, key);
    }
}
