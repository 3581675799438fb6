package com.privitro.utils;

import android.app.Activity;

/**
 * Whether an activity can still show an ad (not finishing, not destroyed). isValid and
 * isActivityAlive are other names for isAlive.
 */
public class ActivityChecks {

    public static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isValid(Activity activity) {
        return isAlive(activity);
    }

    public static boolean isActivityAlive(Activity activity) {
        return isAlive(activity);
    }
}
