package app.notice;

import app.EventLogger;

/**
 * Records a tap on a checker notification, by feature name (boost, clean, cpu, battery, app_manage).
 */
public class NotificationClickRecorder {

    public static void record(String name) {
        EventLogger.logEvent("Notification_Checker_Clicked", "name=" + name);
    }
}
