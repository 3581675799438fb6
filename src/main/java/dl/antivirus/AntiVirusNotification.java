/*
 * Builds and posts one high-priority notification about a scanned app, showing that app's icon in
 * a custom layout with fixed safe-result texts and a button that opens the anti-virus screen.
 * Callers go through the nested Builder: set the context and scan result, then call show, which
 * constructs this class. The constructor runs setup, which gets the NotificationManager, creates
 * the compat builder, fills the content views and, on API 26 and later, registers the channel.
 * show then posts the notification under a fixed id and logs an event.
 */
package dl.antivirus;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.base.common.util.AppIconUtils;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.antivirus.AntiVirusActivity;

import app.scan.ScanResult;
import app.EventLogger;

public class AntiVirusNotification {

    /**
     * Created in setup before the content views are built, because buildRemoteViews also writes
     * the tap intent into it.
     */
    private NotificationCompat.Builder builder;

    private NotificationManager notificationManager;

    /**
     * Only its package name is read, to look up the icon shown in the notification.
     */
    private ScanResult scanResult;

    private Context context;

    /**
     * The channel id here must equal the one given to the compat builder in setup, or the
     * notification has no matching channel on API 26 and later; it needs notificationManager to be
     * set first.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createChannel() {
        NotificationChannel channel = new NotificationChannel(
                "app_danger_channel_id",
                "virus_check",
                NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription("病毒检测结果通知");
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Returns the filled layout and, as a side effect, sets the builder's content intent. The icon
     * falls back to the launcher icon whenever drawableToBitmap gives null: no drawable, an
     * unsupported drawable type, or a drawing failure.
     */
    private RemoteViews buildRemoteViews() {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_virus_check);

        final Bitmap bitmap = drawableToBitmap(AppIconUtils.getAppIcon(scanResult.getPackageName()));
        if (bitmap == null) {
            remoteViews.setImageViewResource(R.id.iv_app_icon, R.mipmap.ic_launcher);
        } else {
            remoteViews.setImageViewBitmap(R.id.iv_app_icon, bitmap);
        }

        remoteViews.setTextViewText(R.id.tv_title, context.getString(R.string.this_app_is_safe));
        remoteViews.setTextViewText(R.id.tv_desc, context.getString(R.string.click_to_check_others));
        // setInt calls the named View method, setBackgroundResource, on the button inside the
        // remote layout, so the string must name a method that RemoteViews can call.
        remoteViews.setInt(R.id.tv_btn, "setBackgroundResource", R.drawable.shape_bg_2495f3_radius_4);
        remoteViews.setTextViewText(R.id.tv_btn, context.getString(R.string.continue_to_check));

        // Tapping opens the anti-virus check (an app may not start a screen from a notification's
        // broadcast). Request code 0 makes later notifications share the same PendingIntent.
        Intent intent = new Intent(context, AntiVirusActivity.class);
        intent.setAction("app_safe");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE declares the PendingIntent's mutability, which API 31 and later require
        // for every PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);

        return remoteViews;
    }

    /**
     * Cancelling id 999 before posting under the same id removes any earlier copy, so at most one
     * of these notifications is on screen.
     */
    private void show() {
        notificationManager.cancel(999);
        notificationManager.notify(999, builder.build());

        EventLogger.log("Noti_Show", "Func=" + "AntiVirus");
    }

    /**
     * Only Builder.build calls this constructor; the notification is fully built when it returns
     * and only needs show.
     */
    private AntiVirusNotification(Builder builder) {
        context = builder.context;
        scanResult = builder.scanResult;
        setup();
    }

    private void setup() {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        builder = new NotificationCompat.Builder(context, "app_danger_channel_id");
        builder.setContent(buildRemoteViews())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true);

        // Before API 26 the heads-up level comes from the builder priority; from API 26 on it
        // comes from the channel importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        } else {
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }
    }

    /**
     * Adaptive icons are drawn onto an ARGB_8888 bitmap of their intrinsic size. Any other
     * drawable must be a BitmapDrawable; a failed cast or a bitmap size of zero or less throws,
     * and the catch turns that into null.
     */
    private static final Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) return null;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && drawable instanceof AdaptiveIconDrawable) {
                // 自适应图标不是BitmapDrawable，需要绘制到画布上
                Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);

                return bitmap;
            } else {
                BitmapDrawable bd = (BitmapDrawable) drawable;
                return bd.getBitmap();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * scanResult must be set before show, because buildRemoteViews reads its package name.
     */
    public static class Builder {

        private Context context;

        private ScanResult scanResult;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setScanResult(ScanResult scanResult) {
            this.scanResult = scanResult;
            return this;
        }

        /**
         * Each call builds a new notification from the current fields and posts it at once.
         */
        public void show() {
            build().show();
        }

        AntiVirusNotification build() {
            return new AntiVirusNotification(this);
        }

    }
}
