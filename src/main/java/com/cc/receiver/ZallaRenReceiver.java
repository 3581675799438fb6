/*
 * Handles taps on the app's feature notifications, using one receiver registered on the
 * application context for action strings prefixed with the package name. Each tap first brings the
 * home screen forward. It then opens the matching boost, junk clean, CPU, battery, app manager or
 * settings screen, passing the notification's source value to the feature screens. The
 * permanent-notification action instead recomputes memory usage and refreshes the notification,
 * but only when ActivityManager counts no open activity. Results go to StatsReporter, and a model
 * of UI type 103 is also recorded and posted as an AppEvent on the greenrobot EventBus.
 */
package com.cc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;

import com.b.common.manager.ActivityManager;
import com.b.common.util.MemoryUtils;
import com.b.common.util.NetworkUtils;
import com.vallelia.cleaner.HomeActivity;
import com.vallelia.cleaner.SettingActivity;
import com.mf.mainfunctions.modules.appmanager.AppManagerActivity;
import com.mf.mainfunctions.modules.battery.BatterySaverActivity;
import com.mf.mainfunctions.modules.boost.PhoneBoostActivity;
import com.mf.mainfunctions.modules.cpucooler.CpuCoolerActivity;
import com.mf.mainfunctions.modules.junkclean.JunkCleanActivity;
import com.zallaren.ui.componet.notification.NotificationUiInfo;

import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;

import app.AppContextHolder;
import app.clean.CleanStateChecker;
import app.event.AppEvent;
import app.notice.NotificationClickRecorder;
import app.notification.NotificationHelper;
import app.report.JunkSourceManager;
import app.report.ReportDataManager;
import app.report.StatsReporter;
import app.state.AppState;

public class ZallaRenReceiver extends BroadcastReceiver {

    /**
     * Shared by register and unregister; null means no registration is active through this class.
     */
    private static ZallaRenReceiver instance;

    public ZallaRenReceiver() {

    }

    public static void registerReceiver(Context context) {

        context = context.getApplicationContext();

        // Each action is the package name plus an underscore plus a fixed suffix, so for a package
        // a.b the boost action is a.b_notification_checker_boost. onReceive rebuilds the same
        // prefix to match.
        String prefix = context.getPackageName() + "_";
        IntentFilter filter = new IntentFilter();
        filter.addAction(prefix + "notification_checker_boost");
        filter.addAction(prefix + "notification_checker_clean");
        filter.addAction(prefix + "notification_checker_cpu");
        filter.addAction(prefix + "notification_checker_battery");
        filter.addAction(prefix + "notification_checker_setting");
        filter.addAction(prefix + "notification_checker_app_manage");
        filter.addAction(prefix + "send_permanent_notification");

        if (instance == null) {
            instance = new ZallaRenReceiver();
        }

        // On Android 13 and later the NOT_EXPORTED flag is passed, so only broadcasts from this
        // app are delivered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(instance, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(instance, filter);
        }
    }

    public static void unregisterReceiver(Context context) {
        if (instance == null) {
            return;
        }

        context = context.getApplicationContext();
        context.unregisterReceiver(instance);
        instance = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String prefix = context.getPackageName() + "_";
        String name = null;
        NotificationUiInfo model = null;
        // These defaults apply when no NotificationUiInfo arrives. A type of -1 never equals 103,
        // so no click is recorded and no event is posted, and notiFrom falls back to 130000.
        int type = -1;
        int notiFrom = 130000;
        // These steps run before any check. Even an intent dropped below for a missing model or no
        // network still marks the launch as coming from a notification, brings HomeActivity
        // forward and sets the report source.
        AppState.launchedFromNotification = true;
        Intent mainIntent = new Intent(AppContextHolder.context, HomeActivity.class);
        // REORDER_TO_FRONT brings an existing HomeActivity forward instead of stacking another
        // one. NEW_TASK is needed because the application context is not an activity.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        AppContextHolder.context.startActivity(mainIntent);
        ReportDataManager.getInstance().setSource("Noits");
        String action = intent.getAction();

        Parcelable parcelableExtra = intent.getParcelableExtra("notification_checker_model");
        // instanceof already rejects null, so an extra of another Parcelable type is treated like
        // a missing one.
        if(parcelableExtra!=null&&parcelableExtra instanceof NotificationUiInfo){
            model = (NotificationUiInfo) parcelableExtra;
            type = model.getUiType();
            notiFrom = model.getType();
        }

        // Only the settings and permanent-notification actions may go on without a model; a
        // feature action without one ends here.
        if (model == null && !TextUtils.equals(prefix + "notification_checker_setting", action)
                && !TextUtils.equals(prefix + "send_permanent_notification", action)) {
            return;
        }

        // Like the model check, this return also skips the stats report and the event below.
        if (!NetworkUtils.isNetworkAvailable(context.getApplicationContext())){
            return;
        }


        String intention = null;
        AppState.entrySource = "Noits";
        if (TextUtils.equals(prefix + "notification_checker_boost", action)) {
            Intent intent1 = new Intent(context, PhoneBoostActivity.class);
            intent1.putExtra("noti_activity_start_source", notiFrom);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.setPackage(context.getPackageName());
            context.startActivity(intent1);

            intention = "Boost";
            name = "boost";


            // type is the model's UI type. Only type 103 records the click, under the same name
            // used for stats.
            if(103 == type){
                NotificationClickRecorder.record(name);
            }
        } else if (TextUtils.equals(prefix + "notification_checker_clean", action)) {
            // The junk-clean source is set before its screen starts, in addition to the report
            // source set earlier.
            JunkSourceManager.getInstance().setSource("Noits");

            Intent intent1 = new Intent(context, JunkCleanActivity.class);
            intent1.putExtra("noti_activity_start_source", notiFrom);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.setPackage(context.getPackageName());
            context.startActivity(intent1);

            intention = "JunkClean";
            name = "clean";

            if(103 == type){
                NotificationClickRecorder.record(name);
            }
        } else if (TextUtils.equals(prefix + "notification_checker_cpu", action)) {
            Intent intent1 = new Intent(context, CpuCoolerActivity.class);
            intent1.putExtra("noti_activity_start_source", notiFrom);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.setPackage(context.getPackageName());
            context.startActivity(intent1);

            intention = "CPU";
            name = "cpu";

            if(103 == type){
                NotificationClickRecorder.record("cpu");
            }
        } else if (TextUtils.equals(prefix + "notification_checker_battery", action)) {
            Intent intent1 = new Intent(context, BatterySaverActivity.class);
            intent1.putExtra("noti_activity_start_source", notiFrom);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.setPackage(context.getPackageName());
            context.startActivity(intent1);

            intention = "Battery";
            name = "battery";


            if(103 == type){
                NotificationClickRecorder.record(name);
            }
        } else if (TextUtils.equals(prefix + "notification_checker_app_manage", action)) {
            Intent intent1 = new Intent(context, AppManagerActivity.class);
            intent1.putExtra("noti_activity_start_source", notiFrom);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.setPackage(context.getPackageName());
            context.startActivity(intent1);
            if(103 == type){
                NotificationClickRecorder.record("app_manage");
            }
        } else if(TextUtils.equals(prefix + "notification_checker_setting", action)){
            //设置
            Intent intent1 = new Intent(context, SettingActivity.class);
            // Unlike the feature screens, settings gets no noti_activity_start_source extra and
            // records no click.
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.setPackage(context.getPackageName());
            context.startActivity(intent1);
        }else if(TextUtils.equals(prefix + "send_permanent_notification", action)){


            ActivityManager activityManager = ActivityManager.getInstance();
            // If any activity is counted, handling ends here, skipping the memory update, the
            // refresh and the stats report.
            if(activityManager!=null&&activityManager.getActivityCount()>0){
                return;
            }
            long totalRawMemory = MemoryUtils.getTotalMemory();
            long availMem = MemoryUtils.getAvailableMemory(context);
            // Computes the used share of total memory as a whole percent, truncated. For example,
            // a total of 4000 and 1500 available give 2500 / 4000 = 0.625, which becomes 62. The
            // float factor keeps the division from truncating to 0 first. A zero total gives a
            // non-finite result instead of throwing.
            int memoryUsage = (int) ((1.0f * (totalRawMemory - availMem) / totalRawMemory) * 100);
            AppState.memoryUsage = memoryUsage;
            // 60 or more sets the flag and 59 or less clears it, so each pass overwrites the
            // previous state.
            if (memoryUsage >= 60) {
                AppState.memoryHigh = true;
            } else {
                AppState.memoryHigh = false;
            }
            if (CleanStateChecker.shouldCheck(2)) {
                CleanStateChecker.check();
            }


            //刷新通知
            NotificationHelper.getInstance().refresh(context);
        }

        // Sent for every branch that gets this far. intention and name stay null for app manage,
        // setting, permanent-notification and unmatched actions.
        StatsReporter.report(intention, null, name, "ExternalContentAlert");

        // Type 103 notifications also post their model with code 202 on the greenrobot EventBus,
        // after the stats report.
        if(103 == type){
            AppEvent<NotificationUiInfo> message = new AppEvent<NotificationUiInfo>(202,model);
            EventBus.getDefault().post(message);
        }
    }

}
