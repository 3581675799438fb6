/*
 * Runs the whole first start under Robolectric: with consent cleared, the splash shows its dialog,
 * and agreeing lets it run out and start the home screen. That home screen is then built from the
 * very intent the splash sent and must hold three pages.
 */
package com.vallelia.cleaner;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.anxin.clean.expert.speed.R;
import com.b.common.util.AnalyticsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startingTheAppReachesTheHomeScreen() {
        // Clears the stored agreement so this start counts as a first start and the dialog
        // appears.
        AnalyticsUtils.rollback();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The first start asks for consent; the user agrees.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_double_agree).performClick();
        // Ten seconds of main-looper time cover the splash ad's run, after which the splash starts
        // its next screen.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        ViewPager pager = home.findViewById(R.id.vp_home);
        assertEquals(3, pager.getAdapter().getCount());
    }
}
