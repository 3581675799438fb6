/*
 * Tests of what the app start does in the background, under three application classes: AgreedApp
 * (consent given), OfflineApp (consent, no network, analytics made afresh) and FirstStartApp
 * (consent withdrawn). A TracerServer, started once for the class, answers the install-source
 * query. askTracerAfresh stops a previous query, zeroes the stored source and points the config's
 * sourceServer at that server, so every app start queries again. The tests check the service and
 * its notification, the stored source and the query body, the MAC hashes, agreeing in the splash
 * dialog, a launch kept offline and sent later, and which screens notification actions open.
 */
package com.cc.service;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Log;

import com.anxin.clean.expert.speed.R;
import com.b.common.util.AnalyticsUtils;
import com.base.common.util.ChannelUtils;
import com.mf.mainfunctions.modules.appmanager.AppManagerActivity;
import com.mf.mainfunctions.modules.battery.BatterySaverActivity;
import com.mf.mainfunctions.modules.boost.PhoneBoostActivity;
import com.mf.mainfunctions.modules.cpucooler.CpuCoolerActivity;
import com.mf.mainfunctions.modules.junkclean.JunkCleanActivity;
import com.mf.mainfunctions.modules.notifyorg.NotifyOriActivity;
import com.rallebex.lib.app_proxy.analytics.Analytics;
import com.rallebex.lib.app_proxy.analytics.IAnalytics;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.re.co.b.RemoteConfig;
import com.talrabex.umeng.UMengHelper;
import com.vallelia.cleaner.IDOApp;
import com.vallelia.cleaner.SettingActivity;
import com.vallelia.cleaner.SplashActivity;
import com.zallaren.ui.componet.notification.NotificationUiInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.lang.reflect.Field;

import apk.remind.ApkRemindTest;
import app.config.ConfigManager;
import app.device.DeviceInfo;
import app.device.MacAddress;
import app.notification.NotificationHelper;
import app.prefs.PrefsHelper;
import app.storage.AppEventTracker;
import tracer.TracerServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BackgroundStartTest.AgreedApp.class)
public class BackgroundStartTest {

    static TracerServer tracer;

    /** The app on a start after the user agreed, with the install-source setting on the stand-in server. */
    public static class AgreedApp extends IDOApp {
        @Override
        public void onCreate() {
            AppProxy.setApplication(this);
            PrefsHelper.setBoolean(AnalyticsUtils.KEY_PRIVACY_AGREED, true);
            // The tracer is reset before super.onCreate, so the start that call runs sends a new
            // query.
            askTracerAfresh();
            // Recorded before the analytics SDKs start, so it is kept in a file until they do.
            Analytics.getInstance().record("recorded_before_start");
            super.onCreate();
        }
    }

    /** The app on a start after the user agreed, offline, with analytics begun afresh as in a new process. */
    public static class OfflineApp extends IDOApp {
        @Override
        public void onCreate() {
            AppProxy.setApplication(this);
            PrefsHelper.setBoolean(AnalyticsUtils.KEY_PRIVACY_AGREED, true);
            askTracerAfresh();
            // A null active network makes the app start offline.
            shadowOf((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            // The event goes to a new analytics instance, as in a new process.
            analyticsAfresh().record("recorded_before_start");
            super.onCreate();
        }
    }

    /** Analytics are made once a process: drop the earlier one, as a new process would start without it. */
    static IAnalytics analyticsAfresh() {
        try {
            Field instance = Analytics.class.getDeclaredField("instance");
            instance.setAccessible(true);
            // Nulls the private static instance; the getInstance below then makes a new one.
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return Analytics.getInstance();
    }

    /** The app on its first start, before the user agreed, with the same setting. */
    public static class FirstStartApp extends IDOApp {
        @Override
        public void onCreate() {
            AppProxy.setApplication(this);
            // Consent is withdrawn before the start, so background work waits for the user's
            // agreement.
            AnalyticsUtils.rollback();
            askTracerAfresh();
            super.onCreate();
        }
    }

    /** The install source is asked once a process and then kept: drop an earlier app's query and answer. */
    static void askTracerAfresh() {
        ApkRemindTest.stopSourceQuery();
        // 0 marks the source as not yet answered; the waiting loops poll until it changes.
        AppEventTracker.get().put("aabb_user_source", 0);
        ConfigManager.INSTANCE.getConfig().getCommon().sourceServer = tracer.getAddress();
    }

    @BeforeClass
    public static void startTracer() throws IOException {
        tracer = TracerServer.start(0, 2);
    }

    @AfterClass
    public static void stopTracer() {
        tracer.stop();
    }

    @After
    public void withdrawConsent() {
        // Withdraws consent after each test so later tests choose their own state through their
        // application class.
        AnalyticsUtils.rollback();
    }

    @Test
    public void agreedStartRunsServiceNotificationAnalyticsAndInstallSource() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();

        // The app start asks to start CoreService, which the shadow records without running it.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(CoreService.class.getName(), service.getComponent().getClassName());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(NotificationHelper.NOTIFICATION_ID));

        long deadline = System.currentTimeMillis() + 10000;
        // Waits up to 10 s, polling every 50 ms, until both the source is stored and the event
        // recorded before the start has been logged.
        while (System.currentTimeMillis() < deadline && (AppEventTracker.get().getInt("aabb_user_source", 0) == 0
                || !appLogGot("recorded_before_start"))) {
            Thread.sleep(50);
        }
        assertEquals(2, AppEventTracker.get().getInt("aabb_user_source", 0));
        // The first request recorded is the query: its path, then a JSON body starting with app_id
        // 1.
        assertTrue(tracer.getRequests().get(0).startsWith("/tracer/query {\"app_id\":1,"));
        assertTrue(appLogGot("recorded_before_start"));
    }

    /** A device whose Wi-Fi shows a MAC address. */
    @Implements(MacAddress.class)
    public static class ShadowMacAddress {
        /**
         * Replaces MacAddress.getMacAddress; instrumentedPackages lets Robolectric shadow a class
         * from the app.device package.
         */
        @Implementation
        public static String getMacAddress() {
            return "02:1a:2b:3c:4d:5e";
        }
    }

    @Test
    @Config(shadows = ShadowMacAddress.class, instrumentedPackages = "app.device")
    public void theInstallSourceQuerySendsEachMacHashUnderItsName() throws InterruptedException, JSONException {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline && AppEventTracker.get().getInt("aabb_user_source", 0) == 0) {
            Thread.sleep(50);
        }
        // The last request is the one made by this test's app start; its body begins after the
        // first space.
        String request = tracer.getRequests().get(tracer.getRequests().size() - 1);
        JSONObject query = new JSONObject(request.substring(request.indexOf(' ') + 1));
        // Traced from the MAC: uppercased without colons it is "021A2B3C4D5E", and with colons
        // "02:1A:2B:3C:4D:5E"; each is sent as its md5.
        assertEquals(DeviceInfo.md5("021A2B3C4D5E"), query.getString("mac_upper_nocolon_md5"));
        assertEquals(DeviceInfo.md5("02:1A:2B:3C:4D:5E"), query.getString("mac_upper_withcolon_md5"));
    }

    @Test
    @Config(application = FirstStartApp.class)
    public void agreeingOnAFirstStartAsksTheInstallSourceAtOnce() throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash shows the agreement dialog on a first start; tapping agree should start the
        // source query without waiting for a restart.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_double_agree).performClick();

        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline && AppEventTracker.get().getInt("aabb_user_source", 0) == 0) {
            Thread.sleep(50);
        }
        assertEquals(2, AppEventTracker.get().getInt("aabb_user_source", 0));
    }

    @Test
    @Config(application = OfflineApp.class)
    public void aLaunchOfflineIsReportedAsRetentionWhenTrackingStartsOnTheNextStart() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Offline the analytics SDKs don't start, so the launch is kept in a file.
        Robolectric.buildActivity(SplashActivity.class).setup();

        // The next start is online: analytics begin and send what was kept.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        // A new analytics instance stands for the next process, which sends what was kept in the
        // file.
        analyticsAfresh();
        RemoteConfig.KeysConfig keys = ConfigManager.INSTANCE.getRootConfig().getKeysConfig();
        UMengHelper.init(app, ChannelUtils.getChannel(app), keys.appId, keys.reyunKey);

        long deadline = System.currentTimeMillis() + 10000;
        // Polls the Tracking log for up to 10 s for the exact "retention" line.
        while (System.currentTimeMillis() < deadline && !trackingGot("retention")) {
            Thread.sleep(50);
        }
        assertTrue(trackingGot("retention"));
    }

    @Test
    public void eachNotificationActionOpensItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Pairs of action suffix and the screen that action must open.
        String[][] actionScreens = {
                {"notification_checker_boost", PhoneBoostActivity.class.getName()},
                {"notification_checker_clean", JunkCleanActivity.class.getName()},
                {"notification_checker_cpu", CpuCoolerActivity.class.getName()},
                {"notification_checker_battery", BatterySaverActivity.class.getName()},
                {"notification_checker_app_manage", AppManagerActivity.class.getName()},
                {"notification_checker_setting", SettingActivity.class.getName()}};
        for (String[] actionScreen : actionScreens) {
            // The action is the package name, an underscore and the suffix; each tap carries a
            // NotificationUiInfo model under notification_checker_model.
            Intent tap = new Intent(app.getPackageName() + "_" + actionScreen[0]).setPackage(app.getPackageName())
                    .putExtra("notification_checker_model", new NotificationUiInfo(101, 130001));
            app.sendBroadcast(tap);
            shadowOf(Looper.getMainLooper()).idle();
            // contains rather than equals, because a checker tap also starts the home screen;
            // started drains the queue, so each check sees only this tap.
            assertTrue(actionScreen[0], started(app).contains(actionScreen[1]));
        }
        // the notification's setting button sends no model
        app.sendBroadcast(new Intent(app.getPackageName() + "_notification_checker_setting").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(started(app).contains(SettingActivity.class.getName()));
        // The clear action opens NotifyOriActivity.
        app.sendBroadcast(new Intent("notification_clear").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(started(app).contains(NotifyOriActivity.class.getName()));
    }

    /** The screens started since the last call (a checker tap also starts the home screen). */
    private static java.util.List<String> started(Application app) {
        java.util.List<String> screens = new java.util.ArrayList<>();
        // Drains the started-activity queue until it returns null, so every call sees only the
        // starts since the previous call.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            screens.add(started.getComponent().getClassName());
        }
        return screens;
    }

    /** The retention call logs "retention" alone; a custom event logs its name and its parameters. */
    private static boolean trackingGot(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracking")) {
            // Exact match on debug items only, so a custom event whose name starts with the
            // message does not count.
            if (item.type == Log.DEBUG && item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    private static boolean appLogGot(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppLog")) {
            // Matches the event name followed by a space, so one event name does not match a
            // longer one that begins with it.
            if (item.type == Log.DEBUG && item.msg.startsWith(event + " ")) {
                return true;
            }
        }
        return false;
    }
}
