package com.b.common.util;

import android.content.Context;

import app.device.DeviceInfo;

/**
 * This app's version, android id and signature (from {@link DeviceInfo}).
 */
public class VersionUtils {

    public static long getVersionCode(Context context) {
        return DeviceInfo.getVersionCode();
    }

    public static String getVersionName(Context context) {
        return DeviceInfo.getVersionName();
    }

    public static String getAndroidId(Context context) {
        return DeviceInfo.getAndroidId();
    }

    public static String getSignature(Context context) {
        return DeviceInfo.getSignatureHash();
    }
}
