package app.tracker;

import app.EventLogger;

/**
 * Reports that a window was queued.
 */
public class WindowTracker {

    public static void collect() {
        EventLogger.logEvent("Window_Item_Queued");
    }
}
