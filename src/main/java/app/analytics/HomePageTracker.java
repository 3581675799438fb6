/*
 * Static helpers that log home-page events through EventLogger, with the tab or function passed as
 * a Name= parameter; click events also carry FromSource=HomePageList.
 */
package app.analytics;

import app.EventLogger;

public class HomePageTracker {
    public static void reportListShow(String tab) {
        EventLogger.logEvent("MainPage_List_Show","Name=" + tab);
    }
    public static void reportFunctionClick(String name) {
        EventLogger.logEvent("Function_Click","Name=" + name,"FromSource=HomePageList");
    }
}
