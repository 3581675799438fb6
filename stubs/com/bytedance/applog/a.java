// Stand-in for the ByteDance AppLog SDK; no network: events go to logcat, the device ids are made
// on this device at init and kept in its preferences. Called members only.
package com.bytedance.applog;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

public class a {

    private static final String TAG = "AppLog";
    private static b listener;
    private static volatile String deviceId;
    private static volatile String ssid;
    private static String userId;

    public static synchronized void a(b l) {
        listener = l;
    }

    public static void a(Application app, k config, Activity activity) {
        a(app, config);
    }

    public static void a(Application app, k config) {
        SharedPreferences prefs = app.getSharedPreferences("applog_stand_in", Application.MODE_PRIVATE);
        String did = prefs.getString("did", null);
        String sid = prefs.getString("ssid", null);
        if (did == null || sid == null) {
            did = UUID.randomUUID().toString();
            sid = UUID.randomUUID().toString();
            prefs.edit().putString("did", did).putString("ssid", sid).apply();
        }
        deviceId = did;
        ssid = sid;
        Log.d(TAG, "init " + config.appId + " channel=" + config.channel);
        b l;
        synchronized (a.class) {
            l = listener;
        }
        if (l != null) {
            l.a(true, did, "", sid, "", "", "");
        }
    }

    /** The ssid; null before init. */
    public static String k() {
        return ssid;
    }

    /** The device id; null before init. */
    public static String e() {
        return deviceId;
    }

    /** Sets the user id. */
    public static void b(String id) {
        userId = id;
    }

    public static void a(String event, JSONObject params) {
        Log.d(TAG, event + " " + params + (userId == null ? "" : " user=" + userId));
    }

    /** Sets header properties. */
    public static void a(Map<String, Object> header) {
        Log.d(TAG, "header " + header);
    }
}
