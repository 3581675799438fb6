package com.b.common.util;

import com.base.common.util.TimeUtils;

/**
 * Whether a time lies on an earlier day than now (so day counters start again).
 */
public class TimeUtil {

    public static boolean isExpired(long time) {
        return TimeUtils.isNewDay(time, System.currentTimeMillis());
    }
}
