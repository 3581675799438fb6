package com.b.common.util;

import com.rallebex.lib.app_proxy.app.AppProxy;

/**
 * Empty checks and app strings.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static String getString(int resId) {
        return AppProxy.getContext().getString(resId);
    }
}
