/*
 * Routes log calls to logcat: every debug-level method funnels into one switch check, so nothing
 * at debug level prints until setSwitch supplies a switch that reports debug, while the error
 * methods always print with their throwable.
 */
package app.device;

import android.util.Log;

import dl.util.DebugSwitch;

/**
 * Logcat output: debug lines only while the switch says debug, errors always.
 */
public class DebugLog {

    private static volatile DebugSwitch debugSwitch;

    public static void setSwitch(DebugSwitch s) {
        debugSwitch = s;
    }

    private static boolean isDebug() {
        // The volatile field is read once into a local, so a concurrent setSwitch cannot change it
        // between the null check and the call; no switch counts as not debug.
        DebugSwitch s = debugSwitch;
        return s != null && s.isDebug();
    }

    public static void debug(String tag, String msg) {
        if (isDebug()) {
            Log.d(tag, msg);
        }
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    /**
     * {@code level} is a android.util.Log priority (e.g. 5 = WARN).
     */
    public static void log(String tag, String msg, int level) {
        if (isDebug()) {
            Log.println(level, tag, msg);
        }
    }

    public static void print(String tag, String msg) {
        debug(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void logError(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void logException(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }
}
