/*
 * Checks runtime permissions against an activity.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionHelper {
    public static final String[] STORAGE_PERMISSION = {Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * True when every permission of the set is granted; false without an activity.
     */
    public static boolean hasPermission(Activity activity, String[] permissions) {
        if (activity == null) {
            return false;
        }
        // Any one denied permission gives false; an empty array gives true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
