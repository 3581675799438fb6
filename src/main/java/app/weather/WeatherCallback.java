/*
 * Notified when a weather lookup succeeds or fails.
 */
package app.weather;

public interface WeatherCallback {

    void onWeatherUpdated();

    void onWeatherFailed();
}
