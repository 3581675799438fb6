/*
 * Drives the notification organizer end to end under Robolectric: a listener service gets one
 * notification from another package, then the organizer page is opened, turned on and cleaned. The
 * single test checks three things in order. Turning it on empties the service's active list and
 * shows the notification as a list row. The shared AppState.notifyCount follows the number
 * organized. Cleaning opens the done page with the organizer's extras. The service is kept in a
 * field so tearDown can disconnect it and reset the notificationOrg preference, which would
 * otherwise carry into later tests in the same process.
 */
package com.mf.mainfunctions.modules.notifyorg;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import androidx.core.app.NotificationCompat;

import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.ads.nativead.NativeDoneActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.notifyorg.NotifyOrgService;
import app.prefs.PrefsHelper;
import app.state.AppState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotifyOriActivityTest {
    private NotifyOrgService service;

    @After
    public void tearDown() {
        service.onListenerDisconnected();
        PrefsHelper.setBoolean("notificationOrg", false);
    }

    @Test
    public void turnedOnItKeepsOtherAppsNotificationsAndCleanUpEndsOnTheDonePage() {
        Application app = RuntimeEnvironment.getApplication();
        // Writes the listener component as package name, slash, class name into the
        // enabled-listeners secure setting, the form the platform reads to decide which listeners
        // have notification access.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotifyOrgService.class.getName());
        service = Robolectric.setupService(NotifyOrgService.class);
        Notification sale = new NotificationCompat.Builder(app, "shop").setSmallIcon(android.R.drawable.star_on)
                .setContentTitle("Sale today").setContentText("50% off").build();
        // Posting under a different package with id 1 makes this another app's notification; the
        // listener is connected only after it is added.
        shadowOf(service).addActiveNotification("com.other.shop", 1, sale);
        service.onListenerConnected();

        NotifyOriActivity page = Robolectric.buildActivity(NotifyOriActivity.class).setup().get();
        // Before the organizer is on, the permission panel is visible; the open click hides it and
        // moves the one active notification into the page's list.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_permission).getVisibility());
        page.findViewById(R.id.btn_open).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.ll_permission).getVisibility());
        assertEquals(0, service.getActiveNotifications().length);
        ListView list = page.findViewById(R.id.lv_notify);
        // A row joins title and content text with a newline, so "Sale today" and "50% off" give
        // "Sale today\n50% off".
        assertEquals("Sale today\n50% off", list.getAdapter().getItem(0));
        // AppState.notifyCount is static state shared with other screens: one organized
        // notification gives 1, and the clean click brings it back to 0.
        assertEquals(1, AppState.notifyCount);

        page.findViewById(R.id.btn_clean).performClick();
        assertEquals(0, AppState.notifyCount);
        // The clean click starts the done page and finishes this one; result_int is 1, matching
        // the one notification organized.
        Intent done = shadowOf(page).getNextStartedActivity();
        assertEquals(NativeDoneActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("doneNotiOrganizer", done.getStringExtra("doneType"));
        assertEquals(1, done.getIntExtra("result_int", 0));
        assertTrue(page.isFinishing());
        // The captured intent is fed to a real done page to show that doneType doneNotiOrganizer
        // selects the organizer's toolbar title.
        NativeDoneActivity donePage = Robolectric.buildActivity(NativeDoneActivity.class, done).setup().get();
        assertEquals(donePage.getString(R.string.noti_org_action_bar_title),
                ((androidx.appcompat.widget.Toolbar) donePage.findViewById(R.id.toolbar)).getTitle().toString());
    }
}
