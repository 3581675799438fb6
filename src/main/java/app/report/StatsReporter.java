package app.report;

import java.util.ArrayList;
import java.util.List;

import app.EventLogger;

/**
 * Reports a click on a page: what it was for (intention), the button or item name, and the page.
 * Null values are left out.
 */
public class StatsReporter {

    public static void report(String intention, String button, String page) {
        report(intention, button, null, page);
    }

    public static void report(String intention, String button, String name, String page) {
        List<String> params = new ArrayList<>();
        if (intention != null) {
            params.add("intention=" + intention);
        }
        if (button != null) {
            params.add("button=" + button);
        }
        if (name != null) {
            params.add("name=" + name);
        }
        EventLogger.logEvent(page + "_Clicked", params.toArray(new String[0]));
    }
}
