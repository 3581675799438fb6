/*
 * Posts a notification under UpdateNotifier.NOTIFICATION_ID, then sends the "apk_install"
 * broadcast. It checks that the receiver cancels that notification and starts SplashActivity.
 */
package com.cc.receiver;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.anxin.clean.expert.speed.R;
import com.vallelia.cleaner.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.update.UpdateNotifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NormalNotifyReceiverTest {

    @Test
    public void updateNotificationTapCancelsItAndOpensTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Any notification with this id will do, since the receiver cancels by id; the channel
        // here is "update".
        nm.notify(UpdateNotifier.NOTIFICATION_ID, new NotificationCompat.Builder(app, "update")
                .setSmallIcon(R.mipmap.ic_launcher).build());

        // setPackage keeps the broadcast within the app's own package; idling the main looper then
        // delivers it.
        app.sendBroadcast(new Intent("apk_install").setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();

        assertNull(shadowOf(nm).getNotification(UpdateNotifier.NOTIFICATION_ID));
        assertEquals(SplashActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
