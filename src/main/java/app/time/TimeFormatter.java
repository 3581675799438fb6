package app.time;

/**
 * Time spent since a start time, as the done page reports it: whole seconds.
 */
public class TimeFormatter {

    public static String formatDuration(long start) {
        return String.valueOf(Math.max(0, System.currentTimeMillis() - start) / 1000);
    }

    public static String formatDoneDuration(long start) {
        return formatDuration(start);
    }
}
