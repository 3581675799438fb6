package dl.source;

import app.config.ConfigManager;
import app.device.DeviceInfo;
import app.prefs.PrefsHelper;

/**
 * The two environment switches that choose which ssq data file holds the ad config (see
 * PriviTroConfig.getConfigIndex): the primary one is on and the secondary one off until a
 * stored value says otherwise. Also the values the install-source tracker and the push
 * schedulers read: the user level and the install-source server (both from remote.dat), and how
 * long the app has been installed.
 */
public class ConfigFlags {

    static final String PRIMARY_KEY = "config_env_primary";
    static final String SECONDARY_KEY = "config_env_secondary";

    public static boolean isPrimaryEnv() {
        return PrefsHelper.getBoolean(PRIMARY_KEY, true);
    }

    public static boolean isSecondaryEnv() {
        return PrefsHelper.getBoolean(SECONDARY_KEY, false);
    }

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
