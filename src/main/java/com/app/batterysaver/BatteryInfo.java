/*
 * Reads one ACTION_BATTERY_CHANGED intent into plain fields, with defaults for missing extras.
 */
package com.app.batterysaver;

import android.content.Intent;
import android.os.BatteryManager;

/**
 * One reading of the battery broadcast; temperature in tenths of a degree Celsius.
 */
public class BatteryInfo {
    public int level;
    public int scale;
    public int status;
    public int plugType;
    public int temperature;
    public boolean isCharging;

    BatteryInfo(Intent intent) {
        level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        // Scale defaults to 100, so a missing scale still lets level/scale give a fraction.
        scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        // 0 means not plugged in.
        plugType = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        // A full battery also counts as charging.
        isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }
}
