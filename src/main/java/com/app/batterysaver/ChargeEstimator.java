package com.app.batterysaver;

import android.content.Context;

/**
 * Minutes of use left on the charge the battery has, taking a full charge for about 12 hours of use.
 */
public class ChargeEstimator {
    static final long FULL_USE_MINUTES = 12 * 60;

    public static long estimateTime(Context context, int level, int scale) {
        if (scale <= 0) {
            return 0;
        }
        return FULL_USE_MINUTES * Math.max(0, level) / scale;
    }
}
