// Stand-in for the Reyun Tracking SDK; no network: events go to logcat, the device id is made on
// this device at init. Called members only.
package com.reyun.tracking.sdk;

import android.app.Application;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class Tracking {

    private static final String TAG = "Tracking";
    private static volatile String deviceId;
    private static boolean debug;

    /** Null before init. */
    public static String getDeviceId() {
        return deviceId;
    }

    public static void initWithKeyAndChannelId(Application app, String appKey, String channelId,
                                               Map<String, Object> customParams) {
        deviceId = UUID.nameUUIDFromBytes((app.getPackageName() + appKey).getBytes()).toString();
        Log.d(TAG, "init " + appKey + " channel=" + channelId + " " + customParams);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float amount) {
        Log.d(TAG, "payment " + transactionId + " " + paymentType + " " + currencyType + " " + amount);
    }

    public static void setEvent(String event, Map<String, Object> params) {
        Log.d(TAG, event + " " + params);
    }

    public static void setRetentioon() {
        Log.d(TAG, "retention");
    }

    public static void setDebugMode(boolean enabled) {
        debug = enabled;
    }
}
