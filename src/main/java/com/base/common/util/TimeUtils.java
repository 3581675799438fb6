package com.base.common.util;

import java.util.Calendar;

/**
 * Calendar-day comparisons in the device's time zone.
 */
public class TimeUtils {

    /**
     * Whether {@code now} falls on a later day than {@code time}.
     */
    public static boolean isNewDay(long time, long now) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        return today.get(Calendar.YEAR) != then.get(Calendar.YEAR)
                ? today.after(then)
                : today.get(Calendar.DAY_OF_YEAR) > then.get(Calendar.DAY_OF_YEAR);
    }
}
