package com.base.common.util;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Whether this app has notification-listener access.
 */
public class NotificationAccessUtils {

    public static boolean isGranted(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }
}
