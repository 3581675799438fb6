/*
 * Tests of banner positions loading through AdWaterfall. BannerFragment, built on BaseAdFragment,
 * loads its placement into a container it creates and records which callbacks arrived. The tests
 * check that the ad shows and is impressed, that it shows again after the view is recreated, that
 * a load with no slot answers 10003, and that a position whose layers all fail reports one
 * failure. startedActivity lets the app's start read the ad config before the activity is built.
 * showsAd searches a view tree for a shown TextView reading "Ad".
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.anxin.clean.expert.speed.R;
import com.google.gson.Gson;
import com.privitro.common.bean.ItemBean;
import com.privitro.new1.AdCacheRegistry;
import com.privitro.new1.AdListener2;
import com.privitro.new1.AdRequestInfo;
import com.privitro.new1.AdWaterfall;
import com.privitro.sdk.PriviTroSdk;
import com.su.bs.ui.fragment.BaseAdFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Banner positions load through the three-layer waterfall over the stand-in networks.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

    /** A screen's fragment with a banner position, as the home tab and the done page host one. */
    public static class BannerFragment extends BaseAdFragment {
        /**
         * Must be set before load, since getNativePlacement returns it.
         */
        String placement;
        /**
         * Each flag is set by the matching callback and is never reset.
         */
        boolean loaded;
        boolean failed;
        boolean impressed;

        @Override
        protected int getLayoutResID() {
            return R.layout.activity_emptycontainer;
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Replaces the base class's container with a new one each time the view is made, so
            // after a detach and attach the ad has to go into the new container.
            nativeAdContainer = new RelativeLayout(getContext());
            ((ViewGroup) view).addView(nativeAdContainer);
        }

        @Override
        protected String getNativePlacement() {
            return placement;
        }

        /**
         * Exposes the base class's protected load to the tests.
         */
        void load() {
            loadNativeAd();
        }

        ViewGroup container() {
            return nativeAdContainer;
        }

        @Override
        public void onAdLoaded() {
            loaded = true;
        }

        @Override
        public void onAdFailed() {
            failed = true;
        }

        @Override
        public void onAdImpressed() {
            impressed = true;
        }
    }

    private static FragmentActivity startedActivity() {
        // The app's start reads the ad config on the main thread shortly after it; getId reads it
        // at once when an earlier test's start (statics outlive a test) already inited the SDK.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // The returned id is ignored; the call matters only for reading the config for BannerMain.
        PriviTroSdk.getId("BannerMain");
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Whether the view holds a shown stand-in ad (a TextView saying "Ad"). */
    public static boolean showsAd(View view) {
        // A matching TextView counts only if isShown holds, that is, it and every ancestor are
        // visible and attached to a window.
        if (view instanceof TextView && "Ad".contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        // Depth-first; the first matching child ends the search, and any view that is neither kind
        // gives false.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsAd(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aFragmentsBannerPositionShowsTheStandInAdInItsContainer() {
        FragmentActivity activity = startedActivity();
        BannerFragment fragment = loadedBanner(activity);

        assertTrue(fragment.loaded);
        assertFalse(fragment.failed);
        assertTrue(showsAd(fragment.container()));
        // Impression is checked after the show, since it follows the ad being displayed.
        assertTrue(fragment.impressed);
    }

    @Test
    public void aLoadBeforeAnySlotIsSetAnswersTheNoSlotCode() {
        Activity activity = startedActivity();

        // A fresh AdWaterfall with no setSlot call answers 10003 at once, without asynchronous
        // work.
        assertEquals(10003, new AdWaterfall().load(activity));
    }

    @Test
    public void aFragmentWhoseViewWasMadeAgainShowsTheAdInItsNewContainer() {
        FragmentActivity activity = startedActivity();
        BannerFragment fragment = loadedBanner(activity);

        // back from the back stack: the view is destroyed and made again, and the ad asked for anew
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        // Detach destroys the fragment's view and attach builds it again, so onViewCreated runs
        // again with a new container.
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        fragment.load();
        // Runs five seconds of main looper time so delayed ad callbacks are delivered before the
        // check.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        assertTrue(showsAd(fragment.container()));
    }

    private static BannerFragment loadedBanner(FragmentActivity activity) {
        BannerFragment fragment = new BannerFragment();
        fragment.placement = "BannerMain";
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        fragment.load();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return fragment;
    }

    private static ItemBean item(String adTypeId, int layer) {
        // A blank code id passes the waterfall's filter, and every stand-in network answers it
        // with an error (Kuaishou's at once, as it is no number).
        return new Gson().fromJson("{\"id\":\" \",\"adTypeId\":\"" + adTypeId + "\",\"layer\":" + layer
                + ",\"cpm\":50,\"name\":\"test_H50\"}", ItemBean.class);
    }

    @Test
    public void aPositionWhoseLayersAllFailReportsTheFailureToItsListener() {
        Activity activity = startedActivity();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        final List<String> events = new ArrayList<>();
        final List<ItemBean> items = new ArrayList<>();
        // One item per layer, 0 to 2, each on a different network id, so every layer of the
        // waterfall is tried and fails.
        items.add(item("tt_ne", 0));
        items.add(item("ks_nc_1", 1));
        items.add(item("tx_nc_d_1", 2));
        // The entry comes from the shared registry under BannerFunc, so it may outlive this test
        // like other statics.
        AdWaterfall waterfall = AdCacheRegistry.getEntry("BannerFunc");
        waterfall.setSlot(new AdWaterfall.AdSlot2.AdSlotBuilder(new AdListener2() {
            @Override
            public void onAdPrepared() {
                events.add("prepared");
            }

            @Override
            public void onAdFailed() {
                events.add("failed");
            }

            @Override
            public void onAdImpressed() {
                events.add("impressed");
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdClicked() {
            }
        }, bannerFuncRequest(items)).build());

        // The load itself answers 10000; the layer failures arrive later on the main looper.
        assertEquals(10000, waterfall.load(activity));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        // Exactly one event: the listener hears a single failure after all three layers, and never
        // prepared or impressed.
        assertEquals(List.of("failed"), events);
        assertFalse(waterfall.show(activity, container));
        // A failed show adds nothing to the container.
        assertEquals(0, container.getChildCount());
    }

    /** The BannerFunc position asking for the given items. */
    public static AdRequestInfo bannerFuncRequest(final List<ItemBean> items) {
        // The request names position BannerFunc, chance key Chance with value Test, and accepts
        // 300 by 64 dp ads.
        return new AdRequestInfo() {
            @NonNull
            @Override
            public String getAdPositionTag() {
                return "BannerFunc";
            }

            @Override
            public String getChanceKey() {
                return "Chance";
            }

            @Override
            public String getChanceValue() {
                return "Test";
            }

            @Override
            public List<ItemBean> getAdRequestStrategy() {
                return items;
            }

            @Override
            public int getAdRequestAcceptedAdWidthInDp() {
                return 300;
            }

            @Override
            public int getAdRequestAcceptedAdHeightInDp() {
                return 64;
            }
        };
    }
}
