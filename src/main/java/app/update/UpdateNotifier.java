/*
 * Singleton that removes the "new version" notification by its fixed id.
 */
package app.update;

import androidx.core.app.NotificationManagerCompat;

import com.rallebex.lib.app_proxy.app.AppProxy;

/**
 * The "new version" notification, whose taps NormalNotifyReceiver handles.
 */
public class UpdateNotifier {

    /**
     * cancel() removes only a notification posted under this same id.
     */
    public static final int NOTIFICATION_ID = 151;

    private static final UpdateNotifier INSTANCE = new UpdateNotifier();

    public static UpdateNotifier getInstance() {
        return INSTANCE;
    }

    public void cancel() {
        NotificationManagerCompat.from(AppProxy.getContext()).cancel(NOTIFICATION_ID);
    }
}
