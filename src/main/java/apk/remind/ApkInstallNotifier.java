/*
 * Shows and removes a single high-priority notification reminding the user about a downloaded
 * install package. notifyApk records the item and posts notification 152. The notification uses a
 * custom layout with the package's icon and label, and tapping it starts a service carrying the
 * item. cancelNotification removes it only when the given package name equals the recorded item's
 * key. One shared instance is built lazily and thread-safely through InstanceHolder, and the
 * package manager is fetched on first use.
 */
package apk.remind;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.b.common.util.AppInfoUtils;
import com.b.common.util.DrawableUtils;
import com.b.common.util.NotificationUtils;
import com.cc.service.CoreService;
import com.privitro.ApkRetriever.AdItem;
import com.rallebex.lib.app_proxy.app.AppProxy;

import app.compat.VersionUtil;
import app.constants.Constants;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import app.EventLogger;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ApkInstallNotifier {

  private final NotificationManagerCompat notificationManager;

  /**
   * Last item passed to notifyApk, which cancelNotification compares against; it stays null until
   * the first notify.
   */
  private AdItem pendingApk;

  private final Context context;

  private final Lazy packageManagerLazy;

  public static final Companion Companion = new Companion(null);

  private static final Lazy instanceLazy;

  public ApkInstallNotifier() {
    super();
    // Both the manager and the context come from the application object, so the instance holds no
    // activity.
    notificationManager = NotificationManagerCompat.from(AppProxy.getApp());
    context = AppProxy.getApp();
    packageManagerLazy = LazyKt.lazy(new Function0() {
      public PackageManager invoke() {
        return ApkInstallNotifier.this.getContext().getPackageManager();
      }
    });
  }

  /**
   * The channel is created first because, from Oreo on, a notification posted to a missing channel
   * is not shown. Auto-cancel is off, so a tap leaves it in place until cancelNotification removes
   * it. Title and text are empty because the custom view supplies the visible content.
   */
  private final Notification buildNotification(AdItem apk) {
    createChannel();
    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "ApkInstallRemind")
	.setContentText("").setContentTitle("")
        .setSmallIcon(com.anxin.clean.expert.speed.R.mipmap.ic_launcher)
        .setContent(buildRemoteViews(apk)).setContentIntent(buildContentIntent(apk))
        .setAutoCancel(false).setGroup("ApkGroup")
	.setWhen(System.currentTimeMillis());

    if (!VersionUtil.isAtLeastOreo()) {
      // From Oreo on the channel's importance decides.
      builder.setPriority(NotificationCompat.PRIORITY_HIGH);
    }
    return builder.build();
  }

  private final PackageManager getPackageManager() {
    return (PackageManager)packageManagerLazy.getValue();
  }

  private final RemoteViews buildRemoteViews(AdItem apk) {
    RemoteViews remoteViews = new RemoteViews(context.getPackageName(), com.anxin.clean.expert.speed.R.layout.notification_apk_install_remind_hw);

    Drawable drawable = AppInfoUtils.getIcon(getPackageManager(), apk.getPackageName());
    remoteViews.setImageViewBitmap(com.anxin.clean.expert.speed.R.id.toggle_remind_icon, DrawableUtils.toBitmap(drawable));
    String name = AppInfoUtils.getName(getPackageManager(), apk.getPackageName());
    remoteViews.setTextViewText(com.anxin.clean.expert.speed.R.id.toggle_remind_name, name);
    // The show event is logged only when the notifications-enabled check passes.
    if (NotificationUtils.isEnabled(AppProxy.getApp())) {
      EventLogger.logEvent("apkInstallRemindNotifyShow");
    }
    return remoteViews;
  }

  private final PendingIntent buildContentIntent(AdItem apk) {
    // The action is the app's package name joined to a fixed suffix with "_"; the item travels in
    // the "data" extra.
    Intent intent = new Intent(AppProxy.getApp().getPackageName() + "_" + Constants.ACTION_SUFFIX);
    intent.putExtra("data", apk);
    // The tap starts CoreService, which hands the action to ActionDispatcher.
    intent.setClass(context, CoreService.class);
    PendingIntent pendingIntent;

    if (VersionUtil.isAtLeastOreo()) {
      // FLAG_UPDATE_CURRENT replaces the extras of a pending intent already made with request code
      // 125, so the latest item wins. An explicit mutability flag is required when targeting
      // Android 12 or later.
      pendingIntent = PendingIntent.getService(context, 125, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    } else {
      pendingIntent = PendingIntent.getService(context, 125, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
    return pendingIntent;
  }

  public final Context getContext() {
    return context;
  }

  public final void notifyApk(AdItem apk) {
    pendingApk = apk;
    // Reusing id 152 replaces any earlier reminder rather than stacking a new one.
    notificationManager.notify(152, buildNotification(apk));
  }

  public final void cancelNotification(String packageName) {
    // TextUtils.equals treats two nulls as equal, so a null packageName also cancels when no item
    // has been recorded.
    if (TextUtils.equals(packageName, pendingApk==null ? null : pendingApk.getKey())) {
      notificationManager.cancel(152);
    }
  }

  private final void createChannel() {
    if (VersionUtil.isAtLeastOreo()) {
      // The channel is created only once, and an existing one is left as it is, since the app can
      // no longer change its importance.
      NotificationChannel notificationChannel = notificationManager.getNotificationChannel("ApkInstallRemind");
      if (notificationChannel == null) {
        notificationChannel = new NotificationChannel("ApkInstallRemind", "安装包提醒",
            NotificationManager.IMPORTANCE_HIGH);
	notificationManager.createNotificationChannel(notificationChannel);
      }
    }
  }

  public static final class Companion {

    /**
     * Returns the lazily created shared notifier.
     */
    public final ApkInstallNotifier getInstance() {
      return (ApkInstallNotifier)ApkInstallNotifier.getInstance().getValue();
    }

    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

  public static final Lazy getInstance() {
    return instanceLazy;
  }

  static {
    // SYNCHRONIZED mode makes concurrent first calls build only one notifier.
    instanceLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceHolder.INSTANCE);
  }
}
