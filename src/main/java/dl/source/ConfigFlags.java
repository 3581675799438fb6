package dl.source;

import app.prefs.PrefsHelper;

/**
 * The two environment switches that choose which ssq data file holds the ad config (see
 * PriviTroConfig.getConfigIndex): the primary one is on and the secondary one off until a
 * stored value says otherwise.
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
}
