package app.tracker;

import app.EventLogger;

/**
 * Reports that a push notification was queued.
 */
public class NotifyTracker {

    public static void collect() {
        EventLogger.logEvent("Notify_Item_Queued");
    }
}
