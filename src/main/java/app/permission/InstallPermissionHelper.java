/*
 * Returns true only on API 26 or later when AppMgr.hasPermission reports false; older versions
 * always get false.
 */
package app.permission;

import android.content.Context;
import android.os.Build;

public class InstallPermissionHelper {
    public static boolean needsInstallPermission(Context context) {
        return Build.VERSION.SDK_INT >= 26 && !com.core.appmgr.AppMgr.hasPermission(context);
    }
}
