package dl.source;

import app.config.ConfigManager;
import app.device.DeviceInfo;

/**
 * Values the install-source tracker and the push schedulers read: the user level and the
 * install-source server (both from remote.dat), and how long the app has been installed.
 */
public class ConfigFlags {

    public static int getLevel() {
        return ConfigManager.INSTANCE.getConfig().getCommon().userLevel;
    }

    /**
     * Milliseconds since the system installed the app.
     */
    public static long getServerInstallDuration() {
        return System.currentTimeMillis() - DeviceInfo.getPackageInfo().firstInstallTime;
    }

    /**
     * Base address of the install-source server, e.g. "http://127.0.0.1:8099".
     */
    public static String getSourceServer() {
        return ConfigManager.INSTANCE.getConfig().getCommon().sourceServer;
    }
}
