package app.clean;

import java.util.concurrent.TimeUnit;

import app.prefs.PrefsHelper;

/**
 * Whether a feature has run recently, by type: 1 junk clean, 2 phone boost, 3 battery saver,
 * 4 CPU cooler, 19 anti-virus. A feature counts as done for CLEAN_VALID_TIME after
 * setCleaned(type); the time is kept in the app's store.
 */
public class CleanStateChecker {
    static final long CLEAN_VALID_TIME = TimeUnit.MINUTES.toMillis(5);
    private static final String KEY_PREFIX = "clean_state_time_";
    private static final int[] TYPES = {1, 2, 3, 4, 19};

    /**
     * Called when the feature of the type has finished its work.
     */
    public static void setCleaned(int type) {
        PrefsHelper.putLong(KEY_PREFIX + type, System.currentTimeMillis());
    }

    public static boolean check(int type) {
        long time = PrefsHelper.getLong(KEY_PREFIX + type);
        long elapsed = System.currentTimeMillis() - time;
        return time > 0 && elapsed >= 0 && elapsed < CLEAN_VALID_TIME;
    }

    public static boolean isRecentlyCleaned(int type) {
        return check(type);
    }

    public static boolean isCompleted(int type) {
        return check(type);
    }

    /**
     * True when the type has a done state that has run out, so check() has something to drop.
     */
    public static boolean shouldCheck(int type) {
        return PrefsHelper.getLong(KEY_PREFIX + type) > 0 && !check(type);
    }

    /**
     * Drops the done states that have run out.
     */
    public static void check() {
        for (int type : TYPES) {
            if (shouldCheck(type)) {
                PrefsHelper.putLong(KEY_PREFIX + type, 0);
            }
        }
    }

    public static void reset() {
        check();
    }
}
