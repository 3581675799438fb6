package app.notifyorg;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

/**
 * The notification listener that the organizer needs access for: it takes other apps'
 * notifications out of the shade while the organizer runs.
 */
public class NotifyOrgService extends NotificationListenerService {
    private static NotifyOrgService connected;

    @Override
    public void onListenerConnected() {
        connected = this;
        organizeShown();
    }

    @Override
    public void onListenerDisconnected() {
        connected = null;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (NotifyOrgManager.organize(this, sbn)) {
            cancelNotification(sbn.getKey());
        }
    }

    /**
     * Organizes the notifications already in the shade, if the listener is connected.
     */
    public static void organizeShown() {
        NotifyOrgService service = connected;
        if (service == null) {
            return;
        }
        StatusBarNotification[] shown = service.getActiveNotifications();
        if (shown != null) {
            for (StatusBarNotification sbn : shown) {
                service.onNotificationPosted(sbn);
            }
        }
    }
}
