/*
 * Builds and posts the ongoing toolbar notification with memory use as a percentage, six buttons
 * that each send a broadcast limited to this package, and a body that sends "notification_enter".
 * show(), onNotificationEnabled() and refresh() all end in refresh(). It returns early while the
 * switch setting is off, creates the low-importance channel on Android O and later if it is
 * missing, and reposts under the same id, replacing the earlier notification. hide() and
 * cancelNotification() remove it by that id.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.anxin.clean.expert.speed.R;
import com.b.common.util.MemoryUtils;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.zallaren.ui.componet.notification.NotificationUiInfo;

import app.prefs.PrefsHelper;

/**
 * The permanent (toolbar) notification: memory use, and buttons that reach ZallaRenReceiver; the
 * body reaches NotifyActionReceiver. Shown while the "switchToggle" setting is on (default on).
 */
public class NotificationHelper {

    public static final int NOTIFICATION_ID = 110;
    static final String CHANNEL_ID = "permanent_toolbar";
    /** Setting (PrefsHelper key) that turns the notification on or off. */
    static final String SWITCH_KEY = "switchToggle";
    /** UI type and start source carried by the buttons' NotificationUiInfo. */
    static final int TOOLBAR_UI_TYPE = 101;
    static final int TOOLBAR_SOURCE = 130001;

    /**
     * Parallel to BUTTON_ACTIONS: index i pairs a view with its action, so both arrays must keep
     * the same length and order.
     */
    private static final int[] BUTTON_IDS = {R.id.toolbar_boost, R.id.toolbar_clean, R.id.toolbar_cpu,
            R.id.toolbar_battery, R.id.toolbar_app_manage, R.id.toolbar_setting};
    private static final String[] BUTTON_ACTIONS = {"notification_checker_boost", "notification_checker_clean",
            "notification_checker_cpu", "notification_checker_battery", "notification_checker_app_manage",
            "notification_checker_setting"};

    private static final NotificationHelper INSTANCE = new NotificationHelper();

    private NotificationHelper() {
    }

    public static NotificationHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Posts the notification, unless the setting is off.
     */
    public void show() {
        refresh(AppProxy.getContext());
    }

    public void hide() {
        NotificationManagerCompat.from(AppProxy.getContext()).cancel(NOTIFICATION_ID);
    }

    public void cancelNotification() {
        hide();
    }

    /**
     * The user has just allowed notifications again.
     */
    public void onNotificationEnabled() {
        show();
    }

    /**
     * Posts the notification again with the current memory use, unless the setting is off.
     */
    public void refresh(Context context) {
        if (!PrefsHelper.getBoolean(SWITCH_KEY, true)) {
            return;
        }
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.toolbar_channel_name), NotificationManager.IMPORTANCE_LOW));
        }
        manager.notify(NOTIFICATION_ID, build(context));
    }

    private Notification build(Context context) {
        String prefix = context.getPackageName() + "_";
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_toolbar);
        long total = MemoryUtils.getTotalMemory();
        // Whole percent in use, truncated; e.g. a total of 4000 with 1000 available gives 100 *
        // 3000 / 4000 = 75. A total of 0 or less shows 0 instead of dividing by it.
        int usage = total <= 0 ? 0 : (int) (100f * (total - MemoryUtils.getAvailableMemory(context)) / total);
        views.setTextViewText(R.id.toolbar_memory, context.getString(R.string.toolbar_memory, usage));
        for (int i = 0; i < BUTTON_IDS.length; i++) {
            // The action is the package name, an underscore and the button's action; setPackage
            // limits delivery to this app.
            Intent intent = new Intent(prefix + BUTTON_ACTIONS[i]).setPackage(context.getPackageName());
            // Only the settings button goes without a NotificationUiInfo extra; the other five
            // carry the toolbar UI type and start source.
            if (!"notification_checker_setting".equals(BUTTON_ACTIONS[i])) {
                intent.putExtra("notification_checker_model", new NotificationUiInfo(TOOLBAR_UI_TYPE, TOOLBAR_SOURCE));
            }
            // Request code i + 1 gives each button its own PendingIntent, apart from code 0 used
            // by the body, and FLAG_UPDATE_CURRENT refreshes each one's extras on every rebuild.
            views.setOnClickPendingIntent(BUTTON_IDS[i], broadcast(context, i + 1, intent));
        }
        Intent enter = new Intent("notification_enter").setPackage(context.getPackageName());
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_toolbar_notify)
                .setContent(views)
                .setContentIntent(broadcast(context, 0, enter))
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build();
    }

    private static PendingIntent broadcast(Context context, int requestCode, Intent intent) {
        // FLAG_IMMUTABLE keeps the holder of the PendingIntent from changing the intent; apps
        // targeting Android 12 or later must state mutability.
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
