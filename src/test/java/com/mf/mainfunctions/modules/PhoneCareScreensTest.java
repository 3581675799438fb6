/*
 * Robolectric tests for the screens built on RunningAppsActivity (phone boost, battery saver, CPU
 * cooler), reached the way a notification action reaches them, plus the antivirus, novel and coin
 * pages. setUp resets stored done times and scan times, installs two labelled packages, and gives
 * the shadow ActivityManager one running process for each. Each feature test reads the list or
 * summary, presses the action button, then hands the screen to assertDonePage. That helper takes
 * the started intent, checks its doneType and that the screen finished, and builds the done page
 * to check its toolbar title.
 */
package com.mf.mainfunctions.modules;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.anxin.clean.expert.speed.R;
import com.jaredrummler.android.processes.models.RunningAppProcessInfo;
import com.mf.mainfunctions.modules.ads.nativead.NativeDoneActivity;
import com.mf.mainfunctions.modules.antivirus.AntiVirusActivity;
import com.mf.mainfunctions.modules.battery.BatterySaverActivity;
import com.mf.mainfunctions.modules.boost.PhoneBoostActivity;
import com.mf.mainfunctions.modules.boost.RunningAppsActivity;
import com.mf.mainfunctions.modules.cpucooler.CpuCoolerActivity;
import com.mf.mainfunctions.modules.novel.NovelManActivity;
import com.vallelia.cleaner.CoinActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import app.IntentDataBundle;
import app.navigation.ActivityNavigator;
import app.prefs.PrefsHelper;
import app.process.ProcessTimeStore;
import app.state.AppStats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneCareScreensTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Run before as well as after each test, so a value left by any earlier run cannot change
        // how a screen opens.
        forgetEarlierRuns();
        install("com.example.game", "Game");
        install("com.example.chat", "Chat");
        // Two running processes, pids 101 and 102, one per installed package.
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo("com.example.game", 101, new String[]{"com.example.game"}),
                new ActivityManager.RunningAppProcessInfo("com.example.chat", 102, new String[]{"com.example.chat"})));
    }

    /** The done times and the process cache are kept in stores that outlive a test. */
    @After
    public void forgetEarlierRuns() {
        // Done times per feature type; 4 is the CPU cooler's, as the test that sets it to now
        // shows. With zero stored, each screen scans instead of opening its done page at once.
        for (int type : new int[]{2, 3, 4, 19}) {
            PrefsHelper.putLong("clean_state_time_" + type, 0);
        }
        // The last scan and clean process times are zeroed too, and the static temperature is
        // reset because only the CPU cooler test sets it.
        ProcessTimeStore.putTime("last_scan_process_time2", 0);
        ProcessTimeStore.putTime("last_clean_process_time2", 0);
        AppStats.temperature = 0;
    }

    @Test
    public void phoneBoostFromItsNotificationStopsTheCheckedAppsThenShowsItsDonePage() throws InterruptedException {
        Activity boost = openByNotification("notification_checker_boost", PhoneBoostActivity.class);
        // Both installed apps are listed, Game first.
        RecyclerView list = awaitList(boost);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Game", ((TextView) list.getChildAt(0).findViewById(R.id.app_name)).getText().toString());

        ((CheckBox) list.getChildAt(1).findViewById(R.id.app_check)).performClick();
        // Clicking Chat's check box unchecks it, so both apps start checked and one remains
        // selected.
        assertEquals("2 apps running, 1 selected", summary(boost));
        boost.findViewById(R.id.btn_action).performClick();

        // The shadow keeps the package last passed to killBackgroundProcesses, so Game was
        // stopped, and the done page counts 1.
        assertEquals("com.example.game", shadowOf(app.getSystemService(ActivityManager.class)).getBackgroundPackage());
        Intent done = assertDonePage(boost, "doneBoost", R.string.phone_boost);
        assertEquals(1, done.getIntExtra("result_int", 0));
    }

    @Test
    public void batterySaverShowsTheBatteryAndEachAppsShareThenShowsItsDonePage() throws InterruptedException {
        // A sticky battery broadcast of level 45 out of scale 100, discharging, which the header
        // shows as 45% with 5h 24min left.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        BatterySaverActivity battery = (BatterySaverActivity) openByNotification("notification_checker_battery", BatterySaverActivity.class);
        RecyclerView list = awaitList(battery);
        // Hands the draining apps in directly, then lays out again so the new rows get views. Each
        // share is the app's number over the sum: 300 of 400 = 75% and 100 of 400 = 25%.
        battery.displayDrainingApps(Arrays.asList(new RunningAppProcessInfo("com.example.game", 300), new RunningAppProcessInfo("com.example.chat", 100)));
        layout(list);

        assertEquals("45%", ((TextView) list.getChildAt(0).findViewById(R.id.battery_percent)).getText().toString());
        assertEquals("5h 24min", ((TextView) list.getChildAt(0).findViewById(R.id.battery_left_time)).getText().toString());
        RecyclerView apps = list.getChildAt(1).findViewById(R.id.recycler_view);
        assertEquals("75%", ((TextView) apps.getChildAt(0).findViewById(R.id.app_percent)).getText().toString());
        assertEquals("25%", ((TextView) apps.getChildAt(1).findViewById(R.id.app_percent)).getText().toString());

        battery.findViewById(R.id.btn_action).performClick();
        // result_int counts both apps.
        assertEquals(2, assertDonePage(battery, "doneBattery", R.string.battery_saver).getIntExtra("result_int", 0));
    }

    @Test
    public void cpuCoolerShowsTheTemperatureAndCoolsThenShowsItsDonePage() throws InterruptedException {
        // Set before the screen opens so its summary reads 63°C.
        AppStats.temperature = 63;
        Activity cpu = openByNotification("notification_checker_cpu", CpuCoolerActivity.class);
        awaitList(cpu);
        assertEquals("CPU temperature: 63°C\n2 apps running, 2 selected", summary(cpu));

        cpu.findViewById(R.id.btn_action).performClick();
        assertDonePage(cpu, "doneCpuCool", R.string.cpu_cooler);
    }

    @Test
    public void aFeatureRunAgainWithinItsDoneTimeOpensItsDonePageAtOnce() {
        // A done time of now for type 4 makes the CPU cooler skip its scan: right after setup it
        // has already started its done page, with is_in_valid set.
        PrefsHelper.putLong("clean_state_time_4", System.currentTimeMillis());
        CpuCoolerActivity cpu = Robolectric.buildActivity(CpuCoolerActivity.class).setup().get();
        assertTrue(assertDonePage(cpu, "doneCpuCool", R.string.cpu_cooler).getBooleanExtra("is_in_valid", false));
    }

    @Test
    public void antiVirusChecksTheInstalledAppsThenShowsItsDonePage() {
        // The check runs during setup, with no polling, over the two apps installed in setUp.
        AntiVirusActivity virus = Robolectric.buildActivity(AntiVirusActivity.class).setup().get();
        assertEquals("2 apps checked, no risk found", summary(virus));
        assertEquals(2, ((ListView) virus.findViewById(R.id.lv_apps)).getAdapter().getCount());

        virus.findViewById(R.id.btn_action).performClick();
        assertDonePage(virus, "doneVirusCheck", R.string.virus_check_kill);
    }

    @Test
    public void novelAndCoinPagesShowTheirTitles() {
        Intent novel = new Intent(app, NovelManActivity.class).putExtra("jumpFrom", "advancedIcon");
        Activity page = Robolectric.buildActivity(NovelManActivity.class, novel).setup().get();
        assertEquals("Novels", ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
        page = Robolectric.buildActivity(CoinActivity.class).setup().get();
        assertEquals("Coins", ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
    }

    /**
     * nonLocalizedLabel gives the app a label without string resources; it is the name the boost
     * list shows.
     */
    private void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The permanent notification's action, as the callback splash hands it to the navigator. */
    private Activity openByNotification(String action, Class<? extends RunningAppsActivity> screen) {
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        IntentDataBundle bundle = new IntentDataBundle();
        // The action is prefixed with the package name and an underscore. The navigator must start
        // exactly the expected screen, which is then built from that same intent so its extras
        // reach it.
        bundle.setAction(app.getPackageName() + "_" + action);
        ActivityNavigator.navigate(splash, bundle);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The running apps come from the home presenter's worker thread. */
    private static RecyclerView awaitList(Activity screen) throws InterruptedException {
        // The adapter is only set once the running apps arrive, so this polls up to 10 s, sleeping
        // for the worker and idling the main looper for what it posts. It then lays out so
        // getChildAt finds rows.
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        long deadline = System.currentTimeMillis() + 10000;
        while (list.getAdapter() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        layout(list);
        return list;
    }

    private static void layout(RecyclerView list) {
        // Runs pending main-thread work such as adapter updates, then measures and lays out at
        // 1080 by 1920. Without a layout the RecyclerView has no child views.
        ShadowLooper.idleMainLooper();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    private static String summary(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_summary)).getText().toString();
    }

    private static Intent assertDonePage(Activity screen, String doneType, int title) {
        // Takes the next started activity, so each done intent is consumed once. The done page is
        // built from it to compare its toolbar title with the feature's string resource, and the
        // intent is returned for its result extras.
        Intent done = shadowOf(screen).getNextStartedActivity();
        assertEquals(NativeDoneActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(doneType, done.getStringExtra("doneType"));
        assertTrue(screen.isFinishing());
        Activity donePage = Robolectric.buildActivity(NativeDoneActivity.class, done).setup().get();
        assertEquals(donePage.getString(title), ((Toolbar) donePage.findViewById(R.id.toolbar)).getTitle().toString());
        return done;
    }
}
