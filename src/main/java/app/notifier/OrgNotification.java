/*
 * Posts and cancels one organizer notification whose channel, id and extra flags are set once
 * through its builder. show() creates the low-importance channel on Android O and later if it is
 * missing. It picks the tap broadcast and title from the data's type and posts under
 * notificationId, replacing any earlier notification with that id. cancel() removes it by the same
 * id, so both calls must come from instances built with the same id.
 */
package app.notifier;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.anxin.clean.expert.speed.R;

import app.notifydata.NotificationData;

/**
 * A notification of the notification organizer; a tap reaches NotifyActionReceiver
 * ("notification_bother" for the bother type, else "notification_clear").
 */
public class OrgNotification {
    private final Context context;
    private final String channelId;
    private final String channelName;
    private final int notificationId;
    /**
     * Extra Notification flags OR-ed into each posted notification; 0 when the builder never sets
     * them, which adds nothing.
     */
    private final int flags;

    private OrgNotification(Builder builder) {
        context = builder.context;
        channelId = builder.channelId;
        channelName = builder.channelName;
        notificationId = builder.notificationId;
        flags = builder.flags;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public void show(NotificationData data) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW));
        }
        // Only TYPE_BOTHER gets the bother title and action; any other type, TYPE_ORGANIZED
        // included, shows the count string, e.g. count 5 filled into noti_org_count.
        boolean bother = data.getType() == NotificationData.TYPE_BOTHER;
        Intent intent = new Intent(bother ? "notification_bother" : "notification_clear").setPackage(context.getPackageName());
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_toolbar_notify)
                .setContentTitle(bother ? context.getString(R.string.noti_org_bother)
                        : context.getString(R.string.noti_org_count, data.getCount()))
                .setContentIntent(PendingIntent.getBroadcast(context, notificationId, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build();
        // OR-ed in after build(), so the flags the builder set, such as those from its own
        // settings, are kept and these are added on top.
        notification.flags |= flags;
        manager.notify(notificationId, notification);
    }

    public void cancel() {
        NotificationManagerCompat.from(context).cancel(notificationId);
    }

    public static class Builder {
        private final Context context;
        private String channelId;
        private String channelName;
        private int notificationId;
        private int flags;

        /**
         * Package-private: callers get a builder through OrgNotification.builder(context).
         */
        Builder(Context context) {
            this.context = context;
        }

        public Builder channelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder channelName(String channelName) {
            this.channelName = channelName;
            return this;
        }

        public Builder notificationId(int notificationId) {
            this.notificationId = notificationId;
            return this;
        }

        public Builder flags(int flags) {
            this.flags = flags;
            return this;
        }

        /**
         * Fields left unset stay null or 0 in the built instance.
         */
        public OrgNotification build() {
            return new OrgNotification(this);
        }
    }
}
