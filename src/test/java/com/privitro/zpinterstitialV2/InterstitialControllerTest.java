package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.privitro.common.bean.ItemBean;
import com.privitro.AdsInitializer;
import com.privitro.new1.AdCacheRegistry;
import com.privitro.utils.AdUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A screen asks for its interstitial the way su.bs BaseActivity does: the controller of its
 * position from AdCacheRegistry, an AdSession with its listener and slot, loadSuccessful, and
 * showBest into its container once the listener hears onAdPrepared.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialControllerTest {

    /** A screen with an ad container that shows its interstitial as soon as it is prepared. */
    public static class InterScreen extends Activity implements AdEventListener, AdSlot2 {
        static String tag;
        final List<String> events = new ArrayList<>();
        FrameLayout container;
        InterstitialController loader;

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            container = new FrameLayout(this);
            setContentView(container);
            loader = AdCacheRegistry.getLoader(tag);
            loader.setSlot(new InterstitialController.AdSession.AdSessionBuilder(this, this).build());
            loader.loadSuccessful(this);
        }

        @Override public void onAdPrepared() { events.add("prepared"); loader.showBest(this, container); }
        @Override public void onAdImpressed() { events.add("impressed"); }
        @Override public void onAdClicked() { events.add("clicked"); }
        @Override public void onAdClosed() { events.add("closed"); }
        @Override public void onAdFailed() { events.add("failed"); }
        @Override public void onAdRewarded() { events.add("rewarded"); }
        @Override public void onAdVideoSkipped() { events.add("skipped"); }

        @NonNull @Override public String getAdPositionTag() { return tag; }
        @Nullable @Override public String getChanceKey() { return tag; }
        @Nullable @Override public String getChanceValue() { return "test"; }
        @Nullable @Override public List<ItemBean> getAdRequestStrategy() { return AdUtils.getStrategy(tag); }
    }

    @Before
    public void readAdConfig() {
        // The app's start reads the shipped ssq data files once per process; the test process
        // keeps static state between tests, so they are read here as that start does.
        AdsInitializer.initialize(RuntimeEnvironment.getApplication());
    }

    private static InterScreen open(String tag) {
        InterScreen.tag = tag;
        InterScreen screen = Robolectric.buildActivity(InterScreen.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return screen;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theScreensInterstitialLoadsShowsInItsContainerAndTheUsersCloseReachesTheListener() {
        InterScreen screen = open("BoostDone");

        // BoostDone's first layer is a TT express ad, drawn in the screen's container.
        assertTrue(screen.events.containsAll(List.of("prepared", "impressed")));
        assertFalse(screen.events.contains("closed"));
        assertTrue(findText(screen.container, "Ad") != null);

        findText(screen.container, "\u00D7").performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("closed", screen.events.get(screen.events.size() - 1));
        assertEquals(0, screen.container.getChildCount());
    }

    @Test
    public void aPositionWhoseFirstLayerHasAnEmptyCodeIdIsServedByTheNextLayer() {
        List<ItemBean> strategy = AdUtils.getStrategy("PageInter");
        ItemBean first = strategy.get(0);
        strategy.set(0, new Gson().fromJson("{\"id\":\"\",\"adTypeId\":\"" + first.getAdTypeId()
                + "\",\"layer\":0,\"cpm\":" + first.getCpm() + ",\"cType\":\"" + first.getCType() + "\"}", ItemBean.class));

        try {
            InterScreen screen = open("PageInter");

            assertEquals("prepared", screen.events.get(0));
            assertEquals(1, screen.loader.getSlot().currentAd.getItemBean().getLayer());
        } finally {
            strategy.set(0, first);
        }
    }
}
