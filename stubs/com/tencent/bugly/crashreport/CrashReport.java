// Stand-in for the Tencent Bugly crash-report SDK; no network: reports go to logcat. Called members only.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    public static void setUserSceneTag(Context context, int tag) {
        Log.d("CrashReport", "scene " + tag);
    }

    public static void postCatchedException(Throwable throwable) {
        Log.w("CrashReport", "caught", throwable);
    }
}
