/*
 * Tests the home tab under Robolectric against real files on the shadowed external storage, a
 * faked process list and a faked last known location. Each test builds HomeActivity, waits with
 * waitFor for results that take real time to arrive, checks the shown text, layout or the intent a
 * click starts, and then takes the activity through pause, stop and destroy. setUp clears the
 * static settings store and the junk summary, and grants the storage and location permissions the
 * screen reads; a test that needs a denied permission takes it away itself.
 */
package com.vallelia.cleaner.fragment;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anxin.clean.expert.speed.R;
import com.b.common.util.FileSizeUtils;
import com.mf.mainfunctions.modules.apkmanager.ApkManagerActivity;
import com.mf.mainfunctions.modules.junkclean.JunkCleanActivity;
import com.mf.mainfunctions.modules.notifyorg.NotifyOriActivity;
import com.mf.mainfunctions.modules.picturecompress.gallery.GalleryActivity;
import com.mf.mainfunctions.modules.weather.WeatherActivity;
import com.mf.mainfunctions.modules.wxjunkclean.WxJunkCleanActivity;
import com.vallelia.cleaner.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.event.AppEvent;
import app.event.EventBus;
import app.junkstore.JunkSummary;
import app.media.MediaPaths;
import app.prefs.PrefsHelper;
import app.state.AppState;
import app.util.PermissionHelper;

import static com.mf.mainfunctions.modules.FeatureScreensTest.write;
import static org.junit.Assert.assertArrayEquals;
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
        // The summary is a shared instance; zeroing it means a later total can only come from this
        // test's scan.
        JunkSummary.getInstance().update(0, 0);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Granted up front so the scans run without asking; the permission test denies storage
        // again itself.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        JunkSummary.getInstance().update(0, 0);
    }

    /** The settings store outlives a test's app: earlier tests' clean times must not reach this one. */
    public static void freshSettings() throws Exception {
        // Reaches the private STORES field by reflection; getDeclaredField throws
        // NoSuchFieldException if it is renamed, get(null) needs it static, and the cast needs it
        // to hold a Map.
        java.lang.reflect.Field stores = app.storage.AppEventTracker.class.getDeclaredField("STORES");
        stores.setAccessible(true);
        ((java.util.Map<?, ?>) stores.get(null)).clear();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Waits in real time, at most 10 seconds, and each 10 ms round also runs due main-looper
        // tasks so results posted back get applied. A condition already true returns at once; one
        // still false at the deadline fails the assert.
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
        // Writes 3,000,000 zero bytes so the scan has an exact total to wait for.
        Files.write(junk.toPath(), new byte[3_000_000]);
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        processes.add(process(1, app.getPackageName()));
        // Pids 2 to 7 give six other apps; with the app's own process at pid 1 the tip must read
        // "6 apps", so the app itself is not counted.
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
        // Once the total is known, 2.5 seconds of looper time let any delayed updates of the
        // summary text run before it is read.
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
        ShadowLooper.idleMainLooper(); // butterknife takes clicks again
        assertEquals(WeatherActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Runs the rest of the lifecycle so the activity does not stay alive into the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void freshStartAsksForStorageAndScansOnceGranted() throws Exception {
        write(new File(Environment.getExternalStorageDirectory(), "Documents/logs/run.log"), 2_000_000);
        // Denying storage makes the home screen ask instead of scanning, so the total stays 0
        // until the grant.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(PermissionHelper.STORAGE_PERMISSION, request.requestedPermissions);
        assertEquals(0, JunkSummary.getInstance().getTotalSize());

        // Pauses before delivering the result and resumes after, the order a system permission
        // dialog produces, so code that runs on resume sees the grant.
        controller.pause();
        // The shadow grant must come first; the result array alone does not change what
        // checkSelfPermission reports.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        controller.resume();
        waitFor(() -> JunkSummary.getInstance().getTotalSize() == 2_000_000);
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_apk).getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void cardsShowWhatTheyFoundAndOpenTheirScreens() throws Exception {
        write(new File(MediaPaths.rootDir, "xlog/a.xlog"), 1700);
        write(new File(MediaPaths.rootDir, "wxacache/b"), 3000);
        write(new File(MediaPaths.rootDir, "0123456789abcdef0123456789abcdef/sns/c"), 700);
        write(new File(Environment.getExternalStorageDirectory(), "game.apk"), 4000);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // The five arrays run in parallel: index i gives a card, the size it must show, the screen
        // its button opens and the module_type that intent carries.
        int[] cards = {R.id.view_wx_cache, R.id.view_wx_program, R.id.view_wx_temp, R.id.view_pic_compress, R.id.view_apk};
        long[] sizes = {1700, 3000, 700, 0, 4000};
        Class<?>[] screens = {WxJunkCleanActivity.class, WxJunkCleanActivity.class, WxJunkCleanActivity.class,
                GalleryActivity.class, ApkManagerActivity.class};
        // The 0 in the last two entries also passes when the intent carries no module_type extra,
        // since getIntExtra then falls back to 0.
        int[] moduleTypes = {6, 10, 15, 0, 0};
        for (int i = 0; i < cards.length; i++) {
            View card = home.findViewById(cards[i]);
            TextView status = card.findViewById(R.id.tv_card_status);
            // Cards with a size wait for it formatted as the app does; for i = 0 that is 1700
            // bytes, and the click must then start WxJunkCleanActivity with module_type 6.
            if (sizes[i] > 0) {
                String size = FileSizeUtils.formatSize(home, sizes[i]);
                waitFor(() -> status.getText().toString().equals(size));
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            assertEquals(View.VISIBLE, card.getVisibility());
            assertTrue(card.getHeight() > 0);
            card.findViewById(R.id.tv_card_button).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(moduleTypes[i], started.getIntExtra("module_type", 0));
        }
        controller.pause().stop().destroy();
    }

    @Test
    public void toolbarKeepsSettingsAndWeatherOnScreenWithTheBadge() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        AppState.notifyCount = 12;
        // Sets the count first, then posts the event and gives the looper 100 ms to deliver it
        // before the badge is read.
        EventBus.post(new AppEvent(509));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        TextView badge = home.findViewById(R.id.tv_notify);
        assertEquals("12", badge.getText().toString());
        View label = ((ViewGroup) home.findViewById(R.id.rl_notify_manager)).getChildAt(0);
        // Equal edges mean the badge sits directly against the label's right side with no gap.
        assertEquals(label.getRight(), badge.getLeft());
        View settings = home.findViewById(R.id.action_setting);
        int[] at = new int[2];
        settings.getLocationInWindow(at);
        // The settings action's right edge must fall within the window width, so it is not pushed
        // off screen.
        assertTrue(at[0] + settings.getWidth() <= home.getWindow().getDecorView().getWidth());
        assertTrue(home.findViewById(R.id.rl_weather_big).getWidth() > 0);
        controller.pause().stop().destroy();
    }

    @Test
    public void organizerEntrySaysWhatItOpens() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ViewGroup entry = home.findViewById(R.id.app_manager);
        assertEquals(home.getString(R.string.nav_notification_organizer), ((TextView) entry.getChildAt(0)).getText().toString());
        entry.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(NotifyOriActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    @Test
    public void afterACleanAndItsDoneTimeTheButtonShowsWhatIsLeft() throws Exception {
        File junk = write(new File(Environment.getExternalStorageDirectory(), "Documents/logs/run.log"), 3_000_000);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        waitFor(() -> JunkSummary.getInstance().getTotalSize() == 3_000_000);
        // Pauses home as if another screen covered it while the clean runs.
        controller.pause();

        Intent clean = new Intent(app, JunkCleanActivity.class).putExtra("startClean", true);
        // Starts the clean screen with startClean set; the wait below holds until it has deleted
        // the scanned file.
        Robolectric.buildActivity(JunkCleanActivity.class, clean).setup();
        waitFor(() -> !junk.exists());
        write(new File(junk.getParentFile(), "left.log"), 1_000_000);
        // Backdates the stored clean time for key clean_state_time_1 by six minutes (now minus
        // 360,000 ms), so on resume that clean counts as six minutes past.
        PrefsHelper.putLong("clean_state_time_1", System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(6));

        // Resuming makes the home screen scan again; the wait then expects exactly the new file's
        // 1,000,000 bytes.
        controller.resume();
        waitFor(() -> JunkSummary.getInstance().getTotalSize() == 1_000_000);
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        TextView summary = home.findViewById(R.id.clean_tips_summary);
        assertTrue(summary.getText().toString(), summary.getText().toString()
                .startsWith(FileSizeUtils.formatSize(home, 1_000_000)));
        controller.pause().stop().destroy();
    }
}
