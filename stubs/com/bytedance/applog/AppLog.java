// Stand-in for the ByteDance AppLog SDK's facade; the same calls as the stand-in com.bytedance.applog.a.
package com.bytedance.applog;

import android.app.Application;

import java.util.Map;

public class AppLog {

    public static void setEnableLog(boolean enable) {
    }

    public static void a(Application app, k config) {
        com.bytedance.applog.a.a(app, config);
    }

    public static void a(Map<String, Object> header) {
        com.bytedance.applog.a.a(header);
    }
}
