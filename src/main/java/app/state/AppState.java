package app.state;

/**
 * Process-wide flags the screens and receivers share.
 */
public class AppState {

    /** The app was last entered from a notification tap. */
    public static boolean launchedFromNotification;
    /** Where the current entry came from, e.g. "Noits" or "mainPage". */
    public static String entrySource;
    public static String sourceFrom;
    public static String novelSource;
    /** Used memory in whole percent, and whether it counts as high (60 or more). */
    public static int memoryUsage;
    public static int ramUsage;
    public static boolean memoryHigh;
    public static boolean cpuHot;
    public static boolean batteryDraining;
    public static int notifyCount;
    public static int notifyState;
    public static boolean shopFlag;
}
