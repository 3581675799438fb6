/*
 * Logs Advanced tab events: logPageShow sends the page event, and each public click method passes
 * a fixed entry name to logClick.
 */
package app.stats;

import app.EventLogger;

/**
 * Events of the Advanced tab: the page shown and each entry clicked.
 */
public class AdvancedStats {
    private static final String CLICK = "AdvancedPage_Click";

    public static void logPageShow() {
        EventLogger.logEvent("AdvancedPage_Show");
    }

    /**
     * Every entry click shares the single AdvancedPage_Click event and differs only in its Name
     * parameter.
     */
    private static void logClick(String name) {
        EventLogger.logEvent(CLICK, "Name=" + name);
    }

    public static void logAppManagerClick() {
        logClick("AppManager");
    }

    public static void logCacheCleanClick() {
        logClick("CacheClean");
    }

    public static void logJunkCheckClick() {
        logClick("JunkCheck");
    }

    public static void logBoostClick() {
        logClick("Boost");
    }

    public static void logBatteryClick() {
        logClick("Battery");
    }

    public static void logCpuClick() {
        logClick("CPU");
    }

    public static void logAntiVirusClick() {
        logClick("AntiVirus");
    }

    public static void logWxCleanClick() {
        logClick("WeChat");
    }

    public static void logCompressClick() {
        logClick("picCompressed");
    }

    /**
     * The eye-guard entry is logged as Name=Novel.
     */
    public static void logEyeguardClick() {
        logClick("Novel");
    }
}
