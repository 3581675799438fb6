package com.privitro.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.rallebex.lib.app_proxy.app.AppProxy;

/**
 * Ad sizes in dp from the screen size: the screen's width (or height) in dp less the given dp.
 */
public class DimenUtils {

    public static int getAdWidthDp(int marginDp) {
        return getAdWidthDp(AppProxy.getContext(), marginDp);
    }

    public static int getAdWidthDp(Context context, int marginDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.max(0, Math.round(metrics.widthPixels / metrics.density) - marginDp);
    }

    public static int getAdHeightDp(int marginDp) {
        return getAdHeightDp(AppProxy.getContext(), marginDp);
    }

    public static int getAdHeightDp(Context context, int marginDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.max(0, Math.round(metrics.heightPixels / metrics.density) - marginDp);
    }
}
