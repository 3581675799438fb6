// Stand-in for the outside weather service the home tab's weather comes from (none can be had
// here): it works the weather out of the place and the time instead of asking a server. The
// temperature follows latitude, season and local hour; the sky changes from day to day per place.
package weather;

import java.util.Calendar;
import java.util.TimeZone;

public class WeatherService {
    /** Conditions, as app.weathermodel.WeatherResult numbers them. */
    static final int CLEAR = 0;
    static final int CLOUDY = 1;
    static final int RAIN = 2;
    static final int SNOW = 3;

    public static class Report {
        public final int temperature;
        public final int condition;

        Report(int temperature, int condition) {
            this.temperature = temperature;
            this.condition = condition;
        }
    }

    public static Report query(double latitude, double longitude, long timeMillis) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(timeMillis);
        double season = Math.cos(2 * Math.PI * (utc.get(Calendar.DAY_OF_YEAR) - 196) / 365.0);
        if (latitude < 0) {
            season = -season;
        }
        double solarHour = utc.get(Calendar.HOUR_OF_DAY) + utc.get(Calendar.MINUTE) / 60.0 + longitude / 15.0;
        double temperature = 28 - 0.45 * Math.abs(latitude)
                + Math.abs(latitude) / 90.0 * 18 * season
                + 5 * Math.cos(2 * Math.PI * (solarHour - 15) / 24.0);
        long day = Math.floorDiv(timeMillis, 86400000L);
        int sky = (int) Math.floorMod(31 * (31 * Math.round(latitude) + Math.round(longitude)) + day * 7919, 10L);
        int condition = sky < 5 ? CLEAR : sky < 8 ? CLOUDY : RAIN;
        int degrees = (int) Math.round(temperature);
        if (condition == RAIN && degrees <= 0) {
            condition = SNOW;
        }
        return new Report(degrees, condition);
    }
}
