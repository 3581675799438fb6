package app.navigation;

import android.app.Activity;
import android.content.Intent;

import com.mf.mainfunctions.modules.battery.BatterySaverActivity;
import com.mf.mainfunctions.modules.boost.PhoneBoostActivity;
import com.mf.mainfunctions.modules.cpucooler.CpuCoolerActivity;
import com.mf.mainfunctions.modules.appmanager.AppManagerActivity;
import com.mf.mainfunctions.modules.junkclean.JunkCleanActivity;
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

    /** Opens the screen from the activity. */
    public static void start(Class<? extends Activity> screen, Activity activity) {
        activity.startActivity(new Intent(activity, screen));
    }

    /**
     * Opens the screen of the class (the home tab's entries).
     */
    public static void navigate(Class<? extends Activity> screen, Activity activity) {
        activity.startActivity(new Intent(activity, screen));
    }

    /**
     * Each action of the permanent notification opens its screen; any other opens the home screen.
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
        if (action != null && action.endsWith("notification_checker_clean")) {
            return JunkCleanActivity.class;
        }
        if (action != null && action.endsWith("notification_checker_app_manage")) {
            return AppManagerActivity.class;
        }
        return HomeActivity.class;
    }
}
