package app;

import com.zallaren.ui.componet.notification.NotificationUiInfo;

/**
 * What a screen opened through {@link app.navigation.ActivityNavigator} is asked to do: the action
 * (as the permanent notification names it) and the notification's UI info, if it came from one.
 */
public class IntentDataBundle {

    private String action;
    private NotificationUiInfo notificationInfo;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public NotificationUiInfo getNotificationInfo() {
        return notificationInfo;
    }

    public void setNotificationInfo(NotificationUiInfo notificationInfo) {
        this.notificationInfo = notificationInfo;
    }
}
