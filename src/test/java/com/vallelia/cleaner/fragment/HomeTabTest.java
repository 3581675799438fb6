package com.vallelia.cleaner.fragment;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.widget.TextView;

import com.anxin.clean.expert.speed.R;
import com.b.common.util.FileSizeUtils;
import com.mf.mainfunctions.modules.weather.WeatherActivity;
import com.vallelia.cleaner.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.junkstore.JunkSummary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        freshSettings();
        JunkSummary.getInstance().update(0, 0);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        JunkSummary.getInstance().update(0, 0);
    }

    /** The settings store outlives a test's app: earlier tests' clean times must not reach this one. */
    public static void freshSettings() throws Exception {
        java.lang.reflect.Field stores = app.storage.AppEventTracker.class.getDeclaredField("STORES");
        stores.setAccessible(true);
        ((java.util.Map<?, ?>) stores.get(null)).clear();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    static ActivityManager.RunningAppProcessInfo process(int pid, String pkg) {
        return new ActivityManager.RunningAppProcessInfo(pkg, pid, new String[]{pkg});
    }

    @Test
    public void homeTabShowsTheScannedJunkTheRunningAppsAndTheWeather() throws Exception {
        File junk = new File(Environment.getExternalStorageDirectory(), "Documents/logs/run.log");
        junk.getParentFile().mkdirs();
        Files.write(junk.toPath(), new byte[3_000_000]);
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        processes.add(process(1, app.getPackageName()));
        for (int i = 2; i <= 7; i++) {
            processes.add(process(i, "com.example.app" + i));
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(30.27);
        location.setLongitude(120.15);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        waitFor(() -> JunkSummary.getInstance().getTotalSize() == 3_000_000);
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        TextView summary = home.findViewById(R.id.clean_tips_summary);
        assertTrue(summary.getText().toString(), summary.getText().toString()
                .startsWith(FileSizeUtils.formatSize(home, 3_000_000)));

        TextView drainingTip = home.findViewById(R.id.battery_saver_tips);
        waitFor(() -> drainingTip.getText().length() > 0);
        assertEquals("6 apps", drainingTip.getText().toString());

        TextView place = home.findViewById(R.id.tv_location_big);
        waitFor(() -> place.getText().length() > 0);
        assertEquals("30.27, 120.15", place.getText().toString());
        assertTrue(((TextView) home.findViewById(R.id.tv_temp_big)).getText().toString().endsWith("°C"));

        home.findViewById(R.id.rl_weather_big).performClick();
        assertEquals(WeatherActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }
}
