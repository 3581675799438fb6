/*
 * Two callbacks link the providers. Location fixes are forwarded to
 * WeatherProvider.updateLocation, and WeatherProvider's results are posted to the main thread to
 * redraw. processLogic registers both, draws any weather already held, then starts location
 * updates or asks for the permission. onDestroy removes both callbacks so the providers stop
 * calling into a destroyed screen.
 */
package com.mf.mainfunctions.modules.weather;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.anxin.clean.expert.speed.R;
import com.su.bs.ui.activity.BaseActivity;

import app.location.LocationCallback;
import app.location.LocationProvider;
import app.util.WeatherIcons;
import app.weather.WeatherCallback;
import app.weather.WeatherProvider;
import app.weathermodel.WeatherResult;

/**
 * The weather screen: place, sky and temperature now, found again each time it opens (after
 * asking for the location permission if needed); shows the weather interstitial.
 */
public class WeatherActivity extends BaseActivity {
    /**
     * The request code is matched again in onRequestPermissionsResult.
     */
    static final int REQUEST_LOCATION = 130;
    /**
     * The array is indexed by iconCode: 0 clear, 1 cloudy, 2 rain, 3 snow.
     */
    private static final int[] CONDITIONS = {R.string.weather_clear, R.string.weather_cloudy,
            R.string.weather_rain, R.string.weather_snow};
    /**
     * Updates are posted through a handler on the main looper because views may only be changed on
     * that thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageView ivIcon;
    private TextView tvTemp;
    private TextView tvCondition;
    private TextView tvLocation;

    /**
     * Both callbacks are held in fields so the same instances can be removed in onDestroy.
     */
    private final LocationCallback locationCallback = location -> WeatherProvider.getInstance().updateLocation(location);

    private final WeatherCallback weatherCallback = new WeatherCallback() {
        @Override
        public void onWeatherUpdated() {
            handler.post(() -> showWeather());
        }

        @Override
        public void onWeatherFailed() {
            // A failure replaces only the condition text; any icon and temperature already shown
            // stay.
            handler.post(() -> tvCondition.setText(R.string.weather_unavailable));
        }
    };

    @Override
    public int getLayoutResID() {
        return R.layout.activity_weather;
    }

    @Override
    protected void findView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        ivIcon = findViewById(R.id.iv_weather);
        tvTemp = findViewById(R.id.tv_weather_temp);
        tvCondition = findViewById(R.id.tv_weather_condition);
        tvLocation = findViewById(R.id.tv_weather_location);
    }

    @Override
    protected void processLogic() {
        WeatherProvider.getInstance().addCallback(weatherCallback);
        LocationProvider.getInstance().addCallback(locationCallback);
        // Weather the provider already holds is drawn before any new fix arrives.
        showWeather();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationProvider.getInstance().start();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_LOCATION);
        }
        updateInterAd();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION) {
            // Any answer to this request starts the location provider.
            LocationProvider.getInstance().start();
        }
    }

    private void showWeather() {
        WeatherResult weather = WeatherProvider.getInstance().getWeather();
        // Nothing is drawn until a result with a current part exists, so the views keep their
        // layout defaults.
        if (weather == null || weather.current == null) {
            return;
        }
        ivIcon.setImageResource(WeatherIcons.get(weather.current.iconCode));
        ivIcon.setVisibility(View.VISIBLE);
        tvTemp.setText(getString(R.string.weather_temperature, weather.current.temperature));
        int code = weather.current.iconCode;
        // Example: code 2 shows rain, while -1 or 7 falls back to clear.
        tvCondition.setText(code >= 0 && code < CONDITIONS.length ? CONDITIONS[code] : CONDITIONS[0]);
        tvLocation.setText(weather.location);
    }

    @Override
    protected void onDestroy() {
        // Both callbacks are removed before super.onDestroy.
        WeatherProvider.getInstance().removeCallback(weatherCallback);
        LocationProvider.getInstance().removeCallback(locationCallback);
        super.onDestroy();
    }
}
