package app.virus;

import app.EventLogger;

/**
 * Reports the anti-virus entry of the home tab.
 */
public class VirusReport {

    public static void record() {
        EventLogger.logEvent("MainPage_AntiVirus_Clicked");
    }
}
