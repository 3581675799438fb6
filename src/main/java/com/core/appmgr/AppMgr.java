package com.core.appmgr;

import android.content.Context;
import android.os.Build;

/**
 * The app manager's permission check: whether this app may install packages.
 */
public class AppMgr {

    public static boolean hasPermission(Context context) {
        return Build.VERSION.SDK_INT < 26 || context.getPackageManager().canRequestPackageInstalls();
    }
}
