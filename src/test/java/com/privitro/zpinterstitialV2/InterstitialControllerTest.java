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
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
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

    /** Records a layer's outcome and its session's events. */
    static class Events extends ArrayList<String> implements ChainListener, AdEventListener {
        @Override public void onStepFailed(InterstitialAdLoader loader) { add("layer failed"); }
        @Override public void onStepReady(InterstitialAdLoader loader) { add("layer ready"); }
        @Override public void onAdPrepared() { add("prepared"); }
        @Override public void onAdImpressed() { add("impressed"); }
        @Override public void onAdClicked() { add("clicked"); }
        @Override public void onAdClosed() { add("closed"); }
        @Override public void onAdFailed() { add("failed"); }
        @Override public void onAdRewarded() { add("rewarded"); }
        @Override public void onAdVideoSkipped() { add("skipped"); }
    }

    private static ItemBean source(String type, String id, int cpm) {
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"adTypeId\":\"" + type
                + "\",\"layer\":1,\"cpm\":" + cpm + ",\"cType\":\"\"}", ItemBean.class);
    }

    /** Layer 1 (two loaders at a time) of a position without its own parameters, over the given sources. */
    private static InterstitialAdLoader layer(Events events, ItemBean... sources) {
        AdSlot2 slot = new AdSlot2() {
            @NonNull @Override public String getAdPositionTag() { return "LayerTest"; }
            @Nullable @Override public String getChanceKey() { return null; }
            @Nullable @Override public String getChanceValue() { return null; }
            @Nullable @Override public List<ItemBean> getAdRequestStrategy() { return List.of(sources); }
        };
        return new InterstitialAdLoader(events, new InterstitialController.AdSession.AdSessionBuilder(events, slot).build(), 1);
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

    @Test
    public void aLoadAskedForBeforeItsSessionIsSetIsRefusedWithTheNoSessionCode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertEquals(10003, new InterstitialController().loadAd(activity));
    }

    @Test
    public void aKuaishouSourceWithANonNumericIdFailsItsLayerAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (String type : List.of("ks_iv", "ks_rw")) {
            Events events = new Events();
            InterstitialAdLoader layer = layer(events, source(type, "pos-1", 10));

            assertTrue(layer.startLoad(activity));
            ShadowLooper.idleMainLooper();

            assertEquals(type, List.of("layer failed"), events);
        }
    }

    @Test
    public void aLayerAskedForAgainWhileLoadingIsReadyOnceItsOtherLoaderFails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Events events = new Events();
        // Kuaishou answers pos id 0 with an error: the best source fails, the next loads, and the
        // failure starts the last one, which fails too.
        InterstitialAdLoader layer = layer(events, source("ks_iv", "0", 30), source("ks_iv", "1", 20), source("ks_iv", "0", 10));

        assertTrue(layer.startLoad(activity));
        // The networks answer a second later, just after the screen asked for the layer again.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1001));
        assertTrue(layer.startLoad(activity));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        assertEquals(List.of("layer ready"), events);
    }

    @Test
    public void aGromoreRewardAdTheNetworkCannotShowReportsItsErrorAndItsClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Events events = new Events();
        InterstitialAdLoader layer = layer(events, source("ttm_rw", "1", 10));
        assertTrue(layer.startLoad(activity));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("layer ready"), events);

        // The stand-in fails to show without an activity, as the network does when it cannot show.
        layer.getCachedAd().show2(null, null);
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("layer ready", "failed", "closed"), events);
    }
}
