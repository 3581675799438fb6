/*
 * Decides, from remote config, stored preference values and the system notification setting,
 * whether to show the notification guide and whether notifications may be posted.
 */
package app.ui;

import android.content.Context;

import com.base.common.util.NotificationUtils;

import app.config.ConfigManager;
import app.state.AppState;
import app.prefs.PrefsHelper;

import java.util.concurrent.TimeUnit;

public class NotificationGuide {

    public static boolean shouldShowNotifyGuide(Context context) {
        int interval = ConfigManager.INSTANCE.getConfig().getCommon().notifyInterval;
        boolean notifyGuideSwitch = ConfigManager.INSTANCE.getConfig().getCommon().notifyGuideSwitch;
        if (!notifyGuideSwitch) {
            return false;
        }
        long lastShowTime = PrefsHelper.getLong("last_noti_org_st");
        // An interval of 0 falls back to 72 hours. For example, an interval of 24 gives 86,400,000
        // ms, so a guide last shown 10 hours ago returns false.
        long periodToShow = TimeUnit.HOURS.toMillis(interval == 0 ? 72 : interval);
        if (System.currentTimeMillis() - lastShowTime < periodToShow) {
            return false;
        }
        if (NotificationUtils.isNotificationEnabled(context)) {
            return false;
        }
        // The stored counter must exceed 1: a value of 2 passes and a value of 1 fails.
        return PrefsHelper.getInt("done_page_sts") > 1;
    }

    public static boolean canShowNotification(Context context) {
        boolean enabled = NotificationUtils.isNotificationEnabled(context);
        // Requires both that notifications are enabled for the app and that AppState.notifyState
        // is nonzero.
        return enabled && AppState.notifyState != 0;
    }

}
