package app.weathermodel;

/**
 * The weather at a place now: app.util.WeatherIcons turns iconCode into a picture.
 */
public class WeatherResult {
    public static final int CLEAR = 0;
    public static final int CLOUDY = 1;
    public static final int RAIN = 2;
    public static final int SNOW = 3;

    public String location;
    public Current current;

    public static class Current {
        public int iconCode;
        /** Degrees Celsius. */
        public int temperature;
    }
}
