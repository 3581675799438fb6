package app.adremove;

import app.prefs.PrefsHelper;

/**
 * The "one hour without ads" reward: activate() stores when it was earned.
 */
public class AdRemoveState {
    static final String KEY = "ad_remove_time";

    public void activate() {
        PrefsHelper.putLong(KEY, System.currentTimeMillis());
    }
}
