package app.notifyorg;

import android.app.Notification;
import android.content.Context;
import android.service.notification.StatusBarNotification;

import com.anxin.clean.expert.speed.R;
import com.base.common.util.NotificationAccessUtils;
import com.d.database.dao.RecordDao;
import com.d.database.db.ExpressDatabase;
import com.d.database.entity.Record;

import app.AppContextHolder;
import app.notifier.OrgNotification;
import app.notify.NotifyStats;
import app.notifydata.NotificationData;
import app.prefs.PrefsHelper;
import app.state.AppState;

import java.util.List;

/**
 * The notification organizer: while it runs (switch on and listener access granted), other apps'
 * clearable notifications are kept as records instead of in the shade.
 */
public class NotifyOrgManager {
    /** The organizer switch's setting (PrefsHelper key, off when nothing is stored). */
    public static final String KEY = "notificationOrg";
    static final int NOTIFICATION_ID = 20000;

    public static boolean isRunning(Context context) {
        return PrefsHelper.getBoolean(KEY, false) && NotificationAccessUtils.isGranted(context);
    }

    public static void stop() {
        PrefsHelper.setBoolean(KEY, false);
        notification(AppContextHolder.context).cancel();
    }

    /**
     * Keeps the notification as a record; false if it is not organized and stays in the shade.
     */
    public static boolean organize(Context context, StatusBarNotification sbn) {
        if (!isRunning(context) || !sbn.isClearable() || context.getPackageName().equals(sbn.getPackageName())) {
            return false;
        }
        Record record = new Record();
        record.packageName = sbn.getPackageName();
        CharSequence title = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT);
        record.title = title == null ? sbn.getPackageName() : title.toString();
        record.text = text == null ? "" : text.toString();
        record.time = sbn.getPostTime();
        dao(context).insert(record);
        onChanged(context);
        return true;
    }

    public static List<Record> getRecords(Context context) {
        return dao(context).getAll();
    }

    /**
     * Drops every kept notification; returns how many there were.
     */
    public static int clear(Context context) {
        int count = dao(context).deleteAll();
        onChanged(context);
        return count;
    }

    private static RecordDao dao(Context context) {
        return ExpressDatabase.getInstance(context).getRecordDao();
    }

    private static void onChanged(Context context) {
        NotifyStats.getInstance().refresh(context);
        if (AppState.notifyCount == 0) {
            notification(context).cancel();
        } else {
            NotificationData data = new NotificationData();
            data.setType(NotificationData.TYPE_ORGANIZED);
            data.setCount(AppState.notifyCount);
            notification(context).show(data);
        }
    }

    private static OrgNotification notification(Context context) {
        return OrgNotification.builder(context.getApplicationContext())
                .channelId("notification_org_id")
                .channelName(context.getString(R.string.nav_notification_organizer))
                .notificationId(NOTIFICATION_ID)
                .build();
    }
}
