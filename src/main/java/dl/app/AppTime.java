package dl.app;

import app.prefs.PrefsHelper;

/**
 * The time since the app first ran (kept in the prefs), for the ads' silence time after install.
 */
public class AppTime {

    private static final String FIRST_START_KEY = "app_first_start_time";

    public static synchronized long elapsedMillis() {
        long now = System.currentTimeMillis();
        long first = PrefsHelper.getLong(FIRST_START_KEY);
        if (first <= 0) {
            PrefsHelper.putLong(FIRST_START_KEY, now);
            first = now;
        }
        return Math.max(0, now - first);
    }
}
