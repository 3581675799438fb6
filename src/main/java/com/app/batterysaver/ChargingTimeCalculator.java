package com.app.batterysaver;

import android.os.BatteryManager;

/**
 * Minutes until the battery is full, from the part still to charge and the charger: a full charge
 * takes about 2 hours on AC, 3 hours wireless and 4 hours on USB.
 */
public class ChargingTimeCalculator {

    public static long estimateChargingTime(int plugType, int level, int scale) {
        long fullMinutes;
        if (plugType == BatteryManager.BATTERY_PLUGGED_AC) {
            fullMinutes = 120;
        } else if (plugType == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
            fullMinutes = 180;
        } else {
            fullMinutes = 240;
        }
        if (scale <= 0) {
            return fullMinutes;
        }
        return fullMinutes * Math.max(0, scale - level) / scale;
    }
}
