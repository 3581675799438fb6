package com.base.common.util;

import android.graphics.drawable.Drawable;

import com.b.common.util.AppInfoUtils;
import com.rallebex.lib.app_proxy.app.AppProxy;

/**
 * Icon of an installed app; null when it is not installed.
 */
public class AppIconUtils {

    public static Drawable getAppIcon(String packageName) {
        return AppInfoUtils.getIcon(AppProxy.getContext().getPackageManager(), packageName);
    }
}
