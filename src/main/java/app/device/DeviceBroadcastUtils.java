package app.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.cc.receiver.ToggleReceiver;
import com.privitro.sdk.PriviTroSdk;

import apk.remind.ApkInstallNotifier;
import apk.remind.ApkRemindHelper;
import app.scan.ScanResult;
import dl.antivirus.AntiVirusNotification;

/**
 * Runs the APK install reminder: starts its polling, and passes it the main page, screen-on and
 * package-installed events (the last two, system broadcasts, through ToggleReceiver). Each start, main
 * page and screen-on asks for a new scan of the app's storage for APKs; the reminder reads the last
 * finished scan. A newly installed app is told safe by the anti-virus notification.
 */
public class DeviceBroadcastUtils {

    private static ApkRemindHelper remindHelper;

    public static synchronized void start(Context context) {
        if (remindHelper != null) {
            return;
        }
        remindHelper = new ApkRemindHelper(apk -> {
            ApkInstallNotifier.Companion.getInstance().notifyApk(apk);
            remindHelper.recordShownApk(apk);
        });
        remindHelper.start();
        PriviTroSdk.retrievalApksInInnerFile(null);
        Context app = context.getApplicationContext();
        ToggleReceiver receiver = new ToggleReceiver();
        app.registerReceiver(receiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
        IntentFilter installs = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        installs.addDataScheme("package");
        app.registerReceiver(receiver, installs);
    }

    public static synchronized void onMainPage() {
        if (remindHelper != null) {
            PriviTroSdk.retrievalApksInInnerFile(null);
            remindHelper.onMainPage();
        }
    }

    public static synchronized void handle(Context context, String action, Intent intent) {
        if (remindHelper == null) {
            return;
        }
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            PriviTroSdk.retrievalApksInInnerFile(null);
            remindHelper.onScreenOn();
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            Uri data = intent.getData();
            String packageName = data == null ? null : data.getSchemeSpecificPart();
            remindHelper.onPackageInstalled(packageName);
            ApkInstallNotifier.Companion.getInstance().cancelNotification(packageName);
            if (packageName != null && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                AntiVirusNotification.newBuilder(context).setScanResult(new ScanResult(packageName, null)).show();
            }
        }
    }
}
