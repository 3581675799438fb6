/*
 * Records a named event through the Analytics singleton, turning each "key=value" string into one
 * map entry. With no parameters, the event is recorded without a map.
 */
package app;

import com.rallebex.lib.app_proxy.analytics.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Records a named event with "key=value" parameters through {@link Analytics}.
 */
public class EventLogger {

    public static void log(String event, String... params) {
        if (params == null || params.length == 0) {
            Analytics.getInstance().record(event);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        for (String param : params) {
            // Null entries are skipped.
            if (param == null) {
                continue;
            }
            // The split is at the first '=', so "a=b=c" gives key "a" and value "b=c". A string
            // with no '=' becomes a key with an empty value.
            int split = param.indexOf('=');
            if (split < 0) {
                map.put(param, "");
            } else {
                map.put(param.substring(0, split), param.substring(split + 1));
            }
        }
        Analytics.getInstance().record(event, map);
    }

    public static void logEvent(String event, String... params) {
        log(event, params);
    }
}
