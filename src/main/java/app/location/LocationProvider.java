/*
 * Reads the device's last known location off the main thread and passes it, with a place name, to
 * every registered callback. start() takes the application context, then the single worker thread
 * runs locate() and calls each callback in turn, so runs queued by repeated start() calls finish
 * in order. locate() returns null without coarse permission or without any cached fix, and the
 * callbacks receive that null as well.
 */
package app.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.AppContextHolder;

/**
 * The device's last known location (coarse permission needed) with its place name, handed to the
 * callbacks on a worker thread each time start() is called.
 */
public class LocationProvider {
    private static final LocationProvider INSTANCE = new LocationProvider();
    /**
     * Order only settles ties: a later provider's fix replaces the kept one only when its time is
     * strictly newer.
     */
    private static final String[] PROVIDERS = {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER,
            LocationManager.PASSIVE_PROVIDER};
    /**
     * Copy-on-write lets the worker iterate while callbacks are added or removed from other
     * threads.
     */
    private final List<LocationCallback> callbacks = new CopyOnWriteArrayList<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static LocationProvider getInstance() {
        return INSTANCE;
    }

    public void addCallback(LocationCallback callback) {
        // A callback already registered is not added again, so it is called once per run.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(LocationCallback callback) {
        callbacks.remove(callback);
    }

    public void start() {
        Context context = AppContextHolder.context;
        worker.execute(() -> {
            LocationInfo info = locate(context);
            for (LocationCallback callback : callbacks) {
                callback.onLocationChanged(info);
            }
        });
    }

    static LocationInfo locate(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : PROVIDERS) {
            Location location = manager.getLastKnownLocation(provider);
            // Keeps the newest fix; e.g. network at time 1000 and GPS at 2000 gives GPS, while
            // equal times keep the earlier provider's fix.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best == null) {
            return null;
        }
        return new LocationInfo(best.getLatitude(), best.getLongitude(),
                placeName(context, best.getLatitude(), best.getLongitude()));
    }

    private static String placeName(Context context, double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                return addresses.get(0).getLocality();
            }
        } catch (Exception ignored) {
        }
        // Reached when the geocoder throws, finds no address or one without a locality; e.g.
        // 48.8566, 2.3522 gives "48.86, 2.35", and Locale.US keeps the dot as the decimal
        // separator.
        return String.format(Locale.US, "%.2f, %.2f", latitude, longitude);
    }
}
