package app.state;

/**
 * Device figures the home tab shows and the feature screens reuse.
 */
public class AppStats {
    /** CPU temperature shown, in degrees Celsius. */
    public static int temperature;
    public static int drainingAppCount;
}
