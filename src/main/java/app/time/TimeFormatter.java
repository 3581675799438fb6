package app.time;

/**
 * Times as text: the time spent since a start, as the done page reports it (whole seconds), and a
 * length of time.
 */
public class TimeFormatter {

    public static String formatDuration(long start) {
        return String.valueOf(Math.max(0, System.currentTimeMillis() - start) / 1000);
    }

    public static String formatDoneDuration(long start) {
        return formatDuration(start);
    }

    /**
     * A length of time as hours and minutes, e.g. "2h 05min" (the battery saver's time left or to full).
     */
    public static String formatTime(long millis) {
        long minutes = Math.max(0, millis) / 60000;
        return String.format(java.util.Locale.US, "%dh %02dmin", minutes / 60, minutes % 60);
    }
}
