/*
 * Logs the done-page show and the main-page anti-virus click as two events.
 */
package app.virus;

import app.EventLogger;

/**
 * Events of the anti-virus feature.
 */
public class VirusReport {

    public static void reportDonePageShow() {
        EventLogger.log("AntiVirus_DonePage_Show");
    }

    public static void record() {
        EventLogger.logEvent("MainPage_AntiVirus_Clicked");
    }
}
