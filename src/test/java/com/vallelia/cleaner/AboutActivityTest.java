/*
 * Exercises the about screen's clicks. click and confirmLatestDialog press a view and then idle
 * the main looper, so work the press posts has run before any assertion. The personal-ads switch
 * starts on and turns off only after its confirmation dialog is accepted. That off state survives
 * reopening the screen. The privacy and terms rows start WebActivity with a webUrl extra. Rollback
 * needs two confirmations before analytics is disabled, the splash screen starts and this one
 * finishes.
 */
package com.vallelia.cleaner;

import android.app.Dialog;
import android.content.Intent;

import androidx.appcompat.widget.SwitchCompat;

import com.anxin.clean.expert.speed.R;
import com.b.common.util.AnalyticsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private static void click(AboutActivity about, int id) {
        about.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void confirmLatestDialog() {
        // Only the newest dialog is pressed, so two calls walk a chain in which the first confirm
        // opens the second dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void personalAdsTurnOffAfterConfirmingAndStayOff() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        SwitchCompat personal = about.findViewById(R.id.sw_recommend);
        assertTrue(personal.isChecked());
        click(about, R.id.rl_personal);
        // The click alone leaves the switch on; the change waits for the dialog's confirm.
        assertTrue(personal.isChecked());
        confirmLatestDialog();
        assertFalse(personal.isChecked());

        // A new instance reads the saved choice, so the off state is stored outside the first
        // activity.
        AboutActivity again = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertFalse(((SwitchCompat) again.findViewById(R.id.sw_recommend)).isChecked());
        click(again, R.id.rl_personal);
        // Turning it back on happens on the click itself, with no confirm pressed.
        assertTrue(((SwitchCompat) again.findViewById(R.id.sw_recommend)).isChecked());
    }

    @Test
    public void privacyAndTermsOpenTheWebPage() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        click(about, R.id.tv_privacy);
        Intent privacy = shadowOf(about).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("https://policy.example/privacy/", privacy.getStringExtra("webUrl"));
        click(about, R.id.tv_service);
        assertEquals("http://policy.example/web/service/terms.html",
                shadowOf(about).getNextStartedActivity().getStringExtra("webUrl"));
    }

    @Test
    public void rollbackAfterBothConfirmationsWithdrawsConsentAndRestarts() {
        // Consent is given first so that rollback has consent to withdraw.
        AnalyticsUtils.onPrivacyAgreed();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        click(about, R.id.rl_rollback);
        Dialog first = ShadowDialog.getLatestDialog();
        confirmLatestDialog();
        // The first confirm dismisses its own dialog, so the next confirm presses the second
        // dialog.
        assertFalse(first.isShowing());
        confirmLatestDialog();

        assertFalse(AnalyticsUtils.isEnabled());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        assertTrue(about.isFinishing());
    }
}
