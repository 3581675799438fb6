/*
 * Singleton that looks up weather for a location. Each updateLocation call queues one lookup on a
 * single worker thread, so lookups run in order and the last one to finish sets the kept result.
 * Callbacks run on that worker thread, not the main thread.
 */
package app.weather;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.location.LocationInfo;
import app.weathermodel.WeatherResult;
import weather.WeatherService;

/**
 * The weather for the last location given (none without one): asks the weather service on a worker
 * thread, keeps the result and tells the callbacks there.
 */
public class WeatherProvider {
    private static final WeatherProvider INSTANCE = new WeatherProvider();
    /**
     * Copy-on-write lets the worker iterate while other threads add or remove callbacks.
     */
    private final List<WeatherCallback> callbacks = new CopyOnWriteArrayList<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private volatile WeatherResult weather;

    public static WeatherProvider getInstance() {
        return INSTANCE;
    }

    public void addCallback(WeatherCallback callback) {
        // The contains check keeps a callback from being notified twice per update.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(WeatherCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * The last weather found, or null before any.
     */
    public WeatherResult getWeather() {
        return weather;
    }

    public void updateLocation(LocationInfo location) {
        worker.execute(() -> {
            // A null location skips the query and goes down the failure path.
            WeatherService.Report report = location == null ? null
                    : WeatherService.query(location.latitude, location.longitude, System.currentTimeMillis());
            if (report == null) {
                // A failed lookup clears the earlier result, so getWeather() returns null
                // afterwards.
                weather = null;
                for (WeatherCallback callback : callbacks) {
                    callback.onWeatherFailed();
                }
                return;
            }
            WeatherResult result = new WeatherResult();
            // The location is not null here, because a report exists only when a location was
            // given.
            result.location = location.name;
            result.current = new WeatherResult.Current();
            result.current.iconCode = report.condition;
            result.current.temperature = report.temperature;
            weather = result;
            for (WeatherCallback callback : callbacks) {
                callback.onWeatherUpdated();
            }
        });
    }
}
