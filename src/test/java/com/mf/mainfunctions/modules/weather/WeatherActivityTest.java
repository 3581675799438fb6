/*
 * Checks the weather screen under Robolectric in two situations. In the first, coarse location is
 * granted and a last known GPS fix is injected into the shadow LocationManager. The screen then
 * shows the fix's coordinates as its place, a temperature ending in °C, one of four condition
 * words and a visible icon. In the second, no permission is granted, so the screen asks for coarse
 * location on setup, and a denied answer makes the condition field show the unavailable text. Both
 * tests wait with HomeTabTest.waitFor because the views are filled after setup returns, and both
 * end the activity's lifecycle.
 */
package com.mf.mainfunctions.modules.weather;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.anxin.clean.expert.speed.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static com.vallelia.cleaner.fragment.HomeTabTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {

    @Test
    public void weatherScreenShowsTheWeatherWhereTheDeviceIs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting on the application shadow makes the permission check pass without any request;
        // the second test leaves it ungranted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(-33.87);
        location.setLongitude(151.21);
        location.setTime(System.currentTimeMillis());
        // Only the GPS provider gets a last known location, so the place shown comes from this
        // fix.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        ActivityController<WeatherActivity> controller = Robolectric.buildActivity(WeatherActivity.class).setup();
        WeatherActivity activity = controller.get();
        TextView place = activity.findViewById(R.id.tv_weather_location);
        // Blocks until the location text is non-empty, since the screen fills it after setup has
        // returned.
        waitFor(() -> place.getText().length() > 0);
        // The place is the latitude and longitude as set, joined by a comma and a space: -33.87
        // and 151.21 give "-33.87, 151.21".
        assertEquals("-33.87, 151.21", place.getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_weather_temp)).getText().toString().endsWith("°C"));
        // Temperature and condition values are not fixed, so only the unit suffix and membership
        // in the four words are checked.
        assertTrue(Arrays.asList("Clear", "Cloudy", "Rain", "Snow").contains(
                ((TextView) activity.findViewById(R.id.tv_weather_condition)).getText().toString()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_weather).getVisibility());
        // Runs the activity through the rest of its lifecycle so whatever it started during setup
        // is stopped before the test ends.
        controller.pause().stop().destroy();
    }

    @Test
    public void withoutLocationPermissionItAsksAndSaysSoWhenRefused() throws Exception {
        ActivityController<WeatherActivity> controller = Robolectric.buildActivity(WeatherActivity.class).setup();
        WeatherActivity activity = controller.get();
        // With nothing granted, setup leaves one recorded permission request on the shadow, and it
        // must be exactly coarse location.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, asked);

        // The test answers the request itself with the screen's REQUEST_LOCATION code and the same
        // array, as the platform would after a refusal.
        activity.onRequestPermissionsResult(WeatherActivity.REQUEST_LOCATION, asked,
                new int[]{PackageManager.PERMISSION_DENIED});
        TextView condition = activity.findViewById(R.id.tv_weather_condition);
        String unavailable = activity.getString(R.string.weather_unavailable);
        // The refusal shows up in the condition field as the weather_unavailable string, possibly
        // after the callback returns, hence the wait.
        waitFor(() -> unavailable.contentEquals(condition.getText()));
        controller.pause().stop().destroy();
    }
}
