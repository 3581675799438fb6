/*
 * Drives the settings screens under Robolectric through their list rows: a row is found by its
 * title text, clicked, and its switch state or the screen it starts is checked. A setting changed
 * by a click is checked again on a newly built activity, which shows it was stored and not only
 * drawn.
 */
package com.vallelia.cleaner;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.anxin.clean.expert.speed.R;
import com.mf.mainfunctions.modules.notifyorg.NotifyOriActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @After
    public void restoreSettings() {
        // Puts back the values the tests start from (ads on, organizer off), so a switch flipped
        // in one test does not carry into the next.
        PrefsHelper.setBoolean("recommend", true);
        PrefsHelper.setBoolean("notificationOrg", false);
    }

    /** The row of the list whose text is {@code text}, laid out. */
    private static View row(RecyclerView list, String text) {
        // A RecyclerView makes row views only when laid out; measuring with 0, an unspecified
        // size, and laying out at 1080 by 4000 pixels builds every row that fits that height, and
        // only those rows are searched.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.item_content_tv);
            // Rows without a title view are skipped; contentEquals accepts any CharSequence, so a
            // styled title still matches.
            if (title != null && text.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        // No match among the laid-out rows fails the test and names the missing title.
        throw new AssertionError("no row " + text);
    }

    private static boolean checked(View row) {
        // Assumes the row holds a Switch under that id; otherwise the cast or the call throws.
        return ((Switch) row.findViewById(R.id.switch_view)).isChecked();
    }

    @Test
    public void personalAdsSwitchChangesAndKeepsItsSetting() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View ads = row(settings.findViewById(R.id.setting_rv), "Personalised ads");
        assertTrue(checked(ads));
        ads.performClick();
        // The click alone must have written the preference; true is the fallback, so a missing key
        // also fails here.
        assertFalse(PrefsHelper.getBoolean("recommend", true));

        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(checked(row(again.findViewById(R.id.setting_rv), "Personalised ads")));
    }

    @Test
    public void organizerSwitchStaysOffOnceTurnedOff() {
        // Lists a component of this app's package among the enabled notification listeners before
        // the screen is built, so any check of that setting for this package finds it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                "enabled_notification_listeners", RuntimeEnvironment.getApplication().getPackageName() + "/a.B");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        row(settings.findViewById(R.id.setting_rv), "Notification organizer").performClick();
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingChildActivity.class.getName(), page.getComponent().getClassName());

        SettingChildActivity child = Robolectric.buildActivity(SettingChildActivity.class, page).setup().get();
        View organizer = row(child.findViewById(R.id.recycler_view), "Organize notifications");
        assertFalse(checked(organizer));
        organizer.performClick();
        assertTrue(checked(organizer));
        assertEquals(NotifyOriActivity.class.getName(),
                shadowOf(child).getNextStartedActivity().getComponent().getClassName());
        // The second click turns the switch back off; a new child built from the same intent must
        // then show it off.
        organizer.performClick();

        SettingChildActivity again = Robolectric.buildActivity(SettingChildActivity.class, page).setup().get();
        assertFalse(checked(row(again.findViewById(R.id.recycler_view), "Organize notifications")));
    }

    @Test
    public void aboutRowOpensAboutAndShowsTheVersion() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View about = row(settings.findViewById(R.id.setting_rv), "About");
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.tv_version_name)).getText().toString());
        about.performClick();
        assertEquals(AboutActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
