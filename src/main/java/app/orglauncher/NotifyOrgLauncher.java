package app.orglauncher;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.service.notification.NotificationListenerService;

import app.notifyorg.NotifyOrgManager;
import app.notifyorg.NotifyOrgService;
import app.prefs.PrefsHelper;

/**
 * Turns the notification organizer on: asks the system to (re)bind its listener and organizes what
 * is already shown.
 */
public class NotifyOrgLauncher {

    public static void start(Context context) {
        PrefsHelper.setBoolean(NotifyOrgManager.KEY, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationListenerService.requestRebind(new ComponentName(context, NotifyOrgService.class));
        }
        NotifyOrgService.organizeShown();
    }
}
