/*
 * Maps WeatherResult condition codes to drawable resources.
 */
package app.util;

import com.anxin.clean.expert.speed.R;

import app.weathermodel.WeatherResult;

public class WeatherIcons {

    public static int get(int iconCode) {
        switch (iconCode) {
            case WeatherResult.CLOUDY:
                return R.drawable.weather_cloudy;
            case WeatherResult.RAIN:
                return R.drawable.weather_rain;
            case WeatherResult.SNOW:
                return R.drawable.weather_snow;
            // CLEAR and any unknown code both show the clear-sky picture.
            default:
                return R.drawable.weather_clear;
        }
    }
}
