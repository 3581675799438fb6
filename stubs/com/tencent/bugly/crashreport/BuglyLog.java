// Stand-in for the Tencent Bugly SDK's log; writes to logcat. Called members only.
package com.tencent.bugly.crashreport;

import android.util.Log;

public class BuglyLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
