/*
 * Logs both organizer notification taps as one event, with the button parameter telling the bother
 * tap from the clear tap.
 */
package app.notifyorg;

import app.EventLogger;

/**
 * Reports taps on the notification organizer's notification.
 */
public class NotifyOrganizerStats {

    public static void onBotherClicked() {
        EventLogger.logEvent("NotifyOrg_Noti_Clicked", "button=bother");
    }

    public static void onClearClicked() {
        EventLogger.logEvent("NotifyOrg_Noti_Clicked", "button=clear");
    }
}
