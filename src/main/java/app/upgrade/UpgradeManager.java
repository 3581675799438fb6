package app.upgrade;

import app.prefs.PrefsHelper;

/**
 * The app's own update: remembers when the user last tapped the update notification.
 */
public class UpgradeManager {

    static final String KEY_CLICKED_TIME = "upgrade_notification_clicked_time";

    private static final UpgradeManager INSTANCE = new UpgradeManager();

    public static UpgradeManager getInstance() {
        return INSTANCE;
    }

    public void onNotificationClicked() {
        PrefsHelper.putLong(KEY_CLICKED_TIME, System.currentTimeMillis());
    }
}
