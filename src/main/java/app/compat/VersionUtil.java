/*
 * Answers whether the device runs Android 8.0 (API 26) or later.
 */
package app.compat;

import android.os.Build;

/**
 * Android version checks.
 */
public class VersionUtil {

    public static boolean isAtLeastOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
