/*
 * Robolectric tests of the APK reminder path. A scan of the app's external files finds a new APK,
 * and the main page then posts notification 152 until that package is installed. A newly added
 * package gets notification 999, whose tap opens AntiVirusActivity. Tapping the reminder runs
 * CoreService, which starts an installer view intent. AgreedApp stores privacy consent before the
 * real app start runs. The reminder helper and the SourceTracker instance live in statics for the
 * whole process, so the app start and the @After step clear them by reflection, letting each
 * test's app start its own.
 */
package apk.remind;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.b.common.util.AnalyticsUtils;
import com.cc.service.CoreService;
import com.mf.mainfunctions.modules.antivirus.AntiVirusActivity;
import com.privitro.ApkRetriever;
import com.privitro.sdk.PriviTroSdk;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.vallelia.cleaner.IDOApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPendingIntent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;

import app.device.DeviceBroadcastUtils;
import app.prefs.PrefsHelper;
import dl.source.SourceTracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = ApkRemindTest.AgreedApp.class)
public class ApkRemindTest {

    /** The app on a start after the user agreed. */
    public static class AgreedApp extends IDOApp {
        @Override
        public void onCreate() {
            // Consent is stored and the earlier reminder dropped before super.onCreate, so the
            // start it runs already sees consent and starts a fresh reminder.
            AppProxy.setApplication(this);
            PrefsHelper.setBoolean(AnalyticsUtils.KEY_PRIVACY_AGREED, true);
            forgetEarlierTestsReminder();
            super.onCreate();
        }
    }

    /** The reminder is started once a process; tests share one, so drop one that an earlier test's app started. */
    static void forgetEarlierTestsReminder() {
        // takeStatic both reads and nulls the static, so the helper can start a new reminder; a
        // null result means no earlier app started one.
        ApkRemindHelper earlier = (ApkRemindHelper) takeStatic(DeviceBroadcastUtils.class, "remindHelper");
        if (earlier != null) {
            earlier.stop();
        }
    }

    /**
     * Runs after every test, so the next test's app start again begins without consent and without
     * a running source query.
     */
    @After
    public void withdrawConsentAndStopSourceQuery() {
        AnalyticsUtils.rollback();
        stopSourceQuery();
    }

    /** Also the install-source query starts once a process: stop the running one, so a later app starts its own. */
    public static void stopSourceQuery() {
        // The static is already nulled here; the old tracker object, if any, then has its private
        // stopped flag set to true.
        Object tracker = takeStatic(SourceTracker.class, "instance");
        if (tracker != null) {
            try {
                Field stopped = SourceTracker.class.getDeclaredField("stopped");
                stopped.setAccessible(true);
                stopped.set(tracker, true);
            } catch (ReflectiveOperationException e) {
                // A renamed or missing field ends the test with an AssertionError rather than
                // silently leaving the old state in place.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Works on static fields only, since get and set take a null receiver. It returns the old
     * value, which may be null, and leaves the field null.
     */
    private static Object takeStatic(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            Object value = field.get(null);
            field.set(null, null);
            return value;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aNewApkInTheAppsStorageIsRemindedUntilItsPackageIsInstalled() throws IOException, InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // An empty file is enough, because the package manager shadow answers the archive query
        // for this path with the PackageInfo below.
        File apk = new File(app.getExternalFilesDir(null), "download/game.apk");
        apk.getParentFile().mkdirs();
        new FileOutputStream(apk).close();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), info);

        // The screen comes on: a new scan of the app's storage finds the file.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Delivers the screen-on broadcast; the scan it starts then runs off the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        long deadline = System.currentTimeMillis() + 10000;
        // Polls every 20 ms for up to 10 s. A timeout is not asserted here; the notification check
        // below then catches it.
        while (System.currentTimeMillis() < deadline && !found(PriviTroSdk.getNewRetrievalApksSet(), "com.example.game")) {
            Thread.sleep(20);
        }

        // The main page shows, as HomeActivity.onResume tells it.
        DeviceBroadcastUtils.onMainPage();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // 152 is the reminder's notification id, and it appears only after onMainPage.
        assertNotNull(shadowOf(nm).getNotification(152));

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        shadowOf(Looper.getMainLooper()).idle();
        // The package-added broadcast for the reminded package cancels the reminder.
        assertNull(shadowOf(nm).getNotification(152));
    }

    @Test
    public void aNewlyInstalledAppIsToldSafeAndTheTapOpensTheAntiVirusCheck() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only a package-added broadcast happens in this test, and notification 999 is what it
        // posts.
        ShadowPendingIntent tap = shadowOf(shadowOf(nm).getNotification(999).contentIntent);
        assertTrue(tap.isActivityIntent());
        assertEquals(AntiVirusActivity.class.getName(), tap.getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void tappingTheReminderOpensTheInstallerForTheApkAndClearsIt() throws IOException, ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        // The file sits in public Download rather than the app's files, and notifyApk below is
        // handed its path directly.
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/game.apk");
        apk.getParentFile().mkdirs();
        new FileOutputStream(apk).close();
        // Grants the install permission, so the service goes straight to the installer intent.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // FileProvider keeps the storage roots it read once a process: drop an earlier test's.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Posts the reminder directly with an AdItem of key, path and 0, skipping the scan.
        ApkInstallNotifier.Companion.getInstance().notifyApk(new ApkRetriever.AdItem("com.example.game", apk.getPath(), 0));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        ShadowPendingIntent tapIntent = shadowOf(shadowOf(nm).getNotification(152).contentIntent);
        Intent tap = tapIntent.getSavedIntent();
        // A service is started only by an intent naming its class (from Android 8 on).
        assertTrue(tapIntent.isServiceIntent());
        assertEquals(CoreService.class.getName(), tap.getComponent().getClassName());
        // Runs the service as the system would for this tap: create, then onStartCommand with
        // flags 0 and start id 1.
        Robolectric.buildService(CoreService.class, tap).create().startCommand(0, 1);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The data URI's path ends with the file's relative path, as FileProvider maps it.
        assertTrue(install.getData().getPath().endsWith("/Download/game.apk"));
        assertNull(shadowOf(nm).getNotification(152));
    }

    /**
     * A null set counts as not found; items are matched by getKey against the package name.
     */
    private static boolean found(Set<ApkRetriever.AdItem> apks, String packageName) {
        if (apks != null) {
            for (ApkRetriever.AdItem apk : apks) {
                if (packageName.equals(apk.getKey())) {
                    return true;
                }
            }
        }
        return false;
    }
}
