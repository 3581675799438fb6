package app.report;

import android.app.Activity;
import android.content.Context;

import app.EventLogger;

/**
 * Reports what the user does with the Baidu content feed.
 */
public class BaiduSdkReporter {

    /**
     * A tap on a feed item, with the network and the screen it was on.
     */
    public static void reportClick(Activity activity, String come) {
        EventLogger.log("Baidu_Content_Click", "Come=" + come,
                "Page=" + (activity == null ? "" : activity.getClass().getSimpleName()));
    }

    /**
     * The feed came into view on a screen.
     */
    public static void report(Activity activity, String come) {
        EventLogger.log("Baidu_Content_Show", "Come=" + come,
                "Page=" + (activity == null ? "" : activity.getClass().getSimpleName()));
    }

    public static void reportEvent(String event, String come, String from) {
        EventLogger.log(event, "Come=" + come, "From=" + from);
    }

    /**
     * How long, in seconds, the user stayed on a screen.
     */
    public static void reportDuration(Context context, String come, long seconds) {
        EventLogger.log("Baidu_Content_Duration", "Come=" + come, "Duration=" + seconds);
    }
}
