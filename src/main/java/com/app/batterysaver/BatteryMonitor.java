/*
 * Process-wide battery listener with reference-counted registration. Each register() must be
 * paired with an unregister(). The receiver is registered on the first register() and removed when
 * the count returns to zero. The latest reading is kept for getBatteryInfo().
 */
package com.app.batterysaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.event.AppEvent;
import app.event.EventBus;

/**
 * Follows the battery broadcast while registered and posts each reading as AppEvent 6.
 */
public class BatteryMonitor {
    private static BatteryMonitor instance;
    private final Context context;
    private BatteryInfo batteryInfo;
    /**
     * Number of current register() calls; the receiver is attached only while this is above zero.
     */
    private int registrations;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            batteryInfo = new BatteryInfo(intent);
            // Each broadcast, including the sticky one delivered when the receiver is registered,
            // is posted as event 6.
            EventBus.post(new AppEvent<>(6, batteryInfo));
        }
    };

    private BatteryMonitor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BatteryMonitor getInstance(Context context) {
        // A different application context replaces the kept instance with a new one.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new BatteryMonitor(context);
        }
        return instance;
    }

    public synchronized void register() {
        if (registrations++ == 0) {
            context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
    }

    public synchronized void unregister() {
        // The count never goes below zero, so an extra unregister() does nothing.
        if (registrations > 0 && --registrations == 0) {
            context.unregisterReceiver(receiver);
        }
    }

    /**
     * The last reading, or the sticky broadcast's when none came yet; null if the system has none.
     */
    public BatteryInfo getBatteryInfo() {
        if (batteryInfo == null) {
            // Registering a null receiver returns the last sticky battery intent without
            // registering anything.
            Intent sticky = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (sticky != null) {
                batteryInfo = new BatteryInfo(sticky);
            }
        }
        return batteryInfo;
    }
}
