package com.b.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.rallebex.lib.app_proxy.app.AppProxy;

/**
 * RAM (total/available) and internal storage (total/used) in bytes.
 */
public class MemoryUtils {

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        am.getMemoryInfo(info);
        return info;
    }

    public static long getTotalMemory() {
        return memoryInfo(AppProxy.getContext()).totalMem;
    }

    public static long getAvailableMemory() {
        return getAvailableMemory(AppProxy.getContext());
    }

    public static long getAvailableMemory(Context context) {
        return memoryInfo(context).availMem;
    }

    public static long getTotalBytes() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    public static long getUsedBytes() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return statFs.getTotalBytes() - statFs.getAvailableBytes();
    }
}
