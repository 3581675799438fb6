package com.b.common.util;

import android.content.Context;

import com.anxin.clean.expert.speed.R;

/**
 * Whether the app runs under the package its resources were built for (not repackaged).
 */
public class PackageChecker {

    public static boolean isPackageValid(Context context) {
        return context != null && R.class.getPackage().getName().equals(context.getPackageName());
    }
}
