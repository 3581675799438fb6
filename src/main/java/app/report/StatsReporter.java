package app.report;

import java.util.ArrayList;
import java.util.List;

import app.EventLogger;

/**
 * Reports that the user went for a function: which one (intention), from which button, under
 * which name and from which page. Parts that are null are left out; the event is sent anyway.
 */
public class StatsReporter {

    public static void report(String intention, String button, String page) {
        report(intention, button, null, page);
    }

    public static void report(String intention, String button, String name, String page) {
        List<String> params = new ArrayList<>();
        add(params, "Intention", intention);
        add(params, "Button", button);
        add(params, "Name", name);
        add(params, "FromSource", page);
        EventLogger.logEvent("Function_Click", params.toArray(new String[0]));
    }

    private static void add(List<String> params, String key, String value) {
        if (value != null) {
            params.add(key + "=" + value);
        }
    }
}
