package dl.check;

import android.app.AppOpsManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Process;
import android.os.storage.StorageManager;

import java.io.File;

/**
 * Whether app sizes can be read. From Android O on they come from StorageStatsManager, which needs
 * usage access; without it the sizes are estimated.
 */
public class AppSizeCheck {

    public static boolean shouldEstimate(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName())
                != AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Code, data and cache bytes of the app where the system tells them, else the size of its
     * package file.
     */
    public static long getSize(Context context, ApplicationInfo info) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                StorageStatsManager manager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
                StorageStats stats = manager.queryStatsForPackage(StorageManager.UUID_DEFAULT, info.packageName, Process.myUserHandle());
                return stats.getAppBytes() + stats.getDataBytes() + stats.getCacheBytes();
            } catch (Exception e) {
                // falls back to the package file
            }
        }
        return info.sourceDir == null ? 0 : new File(info.sourceDir).length();
    }
}
