package app.navigation;

import android.app.Activity;
import android.content.Intent;

import com.mf.mainfunctions.modules.battery.BatterySaverActivity;
import com.mf.mainfunctions.modules.boost.PhoneBoostActivity;
import com.mf.mainfunctions.modules.cpucooler.CpuCoolerActivity;
import com.vallelia.cleaner.HomeActivity;
import com.vallelia.cleaner.SettingActivity;
import com.zallaren.ui.componet.notification.NotificationUiInfo;

import app.IntentDataBundle;

/**
 * Opens the screen that an action of the permanent notification names
 * ("notification_checker_boost", "_clean", "_cpu", "_battery", "_app_manage", "_setting", with or
 * without the package prefix).
 */
public class ActivityNavigator {

    public static void navigate(Activity activity, IntentDataBundle bundle) {
        Intent intent = new Intent(activity, screenFor(bundle.getAction()));
        NotificationUiInfo info = bundle.getNotificationInfo();
        if (info != null) {
            // The start source the feature screens read, as the notification receiver passes it.
            intent.putExtra("noti_activity_start_source", info.getType());
        }
        activity.startActivity(intent);
    }

    /**
     * The feature screens those actions name (junk clean, app manager) that are not in the app yet
     * open the home screen for now.
     */
    static Class<? extends Activity> screenFor(String action) {
        if (action != null && action.endsWith("notification_checker_setting")) {
            return SettingActivity.class;
        }
        if (action != null && action.endsWith("notification_checker_boost")) {
            return PhoneBoostActivity.class;
        }
        if (action != null && action.endsWith("notification_checker_cpu")) {
            return CpuCoolerActivity.class;
        }
        if (action != null && action.endsWith("notification_checker_battery")) {
            return BatterySaverActivity.class;
        }
        return HomeActivity.class;
    }
}
