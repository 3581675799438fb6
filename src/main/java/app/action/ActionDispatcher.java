package app.action;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import com.base.common.util.InstallUtils;
import com.privitro.ApkRetriever;

import java.io.File;

import app.EventLogger;
import app.constants.Constants;

/**
 * Handles the actions sent to the core service.
 */
public class ActionDispatcher {

    /** Id of the APK install reminder notification. */
    static final int APK_REMIND_NOTIFICATION_ID = 152;

    public static void dispatch(Context context, String action, Intent intent) {
        if ((context.getPackageName() + "_" + Constants.ACTION_SUFFIX).equals(action)) {
            EventLogger.logEvent("apkInstallRemindNotifyClick");
            NotificationManagerCompat.from(context).cancel(APK_REMIND_NOTIFICATION_ID);
            // The tap opens the installer for the reminded APK, as the APK manager does.
            ApkRetriever.AdItem apk = (ApkRetriever.AdItem) intent.getSerializableExtra("data");
            InstallUtils.installApk(context, new File(apk.getPath()));
        }
    }
}
