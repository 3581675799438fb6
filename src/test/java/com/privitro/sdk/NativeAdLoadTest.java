/*
 * Loads a native ad through the PriviTroSdk facade for the Native position and then shows it. The
 * listener adapter keeps a created ad in one list and records failures and impressions as text in
 * another. The final checks can then tell that one ad was created, no failure was reported and a
 * single impression followed the show. Showing needs a container set as the activity's content,
 * and BannerAdTest.showsAd decides whether the container holds the ad.
 */
package com.privitro.sdk;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.ads.BannerAdTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The SDK facade hands a loaded native ad to its caller, who shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdLoadTest {

    @Test
    public void loadNativeHandsALoadedNativeAdToItsCaller() {
        // The app's start reads the ad config on the main thread shortly after it.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<IDoNativeAd> created = new ArrayList<>();
        final List<String> events = new ArrayList<>();

        PriviTroSdk.loadNative(activity, "Native", 300, "Test", new DoAdCreateListenerAdapter<IDoNativeAd>() {
            @Override
            public void onAdCreateSucc(@NonNull IDoNativeAd ad) {
                created.add(ad);
            }

            @Override
            public void onAdCreateFailed(int errorCode, Object errorGate) {
                events.add("failed " + errorCode);
            }

            @Override
            public void onAdImpressed() {
                events.add("impressed");
            }
        });
        // Five seconds of main-looper time lets the load finish; created stays empty until the
        // looper runs.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        assertEquals(1, created.size());
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // show returns true when it takes the container; the impression callback comes later,
        // which is why the looper is idled again before events is checked.
        assertTrue(created.get(0).show(activity, container));
        ShadowLooper.idleMainLooper();
        assertTrue(BannerAdTest.showsAd(container));
        assertEquals(List.of("impressed"), events);
    }
}
