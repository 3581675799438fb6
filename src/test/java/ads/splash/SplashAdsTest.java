/*
 * Runs splash ads from several networks under Robolectric and checks which events reach the
 * listener. Each test loads an SDK ad object and idles the main looper so the load callback fires.
 * It then wraps the ad in its splash class, marked loaded and attached to Events, shows it into
 * the screen built by screen() and checks the heard list. Only work that ran before an idle call
 * returns is seen by the assertions.
 */
package ads.splash;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.privitro.common.bean.ItemBean;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The splash ads of the networks, shown straight into a container with a skip view (stand-in SDKs).
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdsTest {

    private Activity activity;
    private FrameLayout container;
    private TextView skipView;
    private final Events events = new Events();

    /** What the layer's SplashLoader would hear of the ad. */
    private static class Events implements AdEventListener {
        /**
         * Event names in arrival order; the tests compare the whole list, so any extra or missing
         * event fails them.
         */
        final List<String> heard = new ArrayList<>();

        public void onAdShown(@NonNull AdProvider ad) { heard.add("shown"); }

        public void onAdClicked(@NonNull AdProvider ad) { heard.add("clicked"); }

        public void onAdClosed(@NonNull AdProvider ad) { heard.add("closed"); }

        public void onAdFailed(@NonNull AdProvider ad) { heard.add("failed"); }

        /**
         * Recorded as "not shown" so that, in a failing list, it reads differently from the other
         * events.
         */
        public void onAdDataReport(@NonNull AdProvider ad) { heard.add("not shown"); }
    }

    @Before
    public void screen() {
        // setup() takes the activity through create, start and resume, so the views added below
        // are attached.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        skipView = new TextView(activity);
        container = new FrameLayout(activity);
        // The skip view sits above the container in a vertical column.
        screen.addView(skipView);
        screen.addView(container);
        activity.setContentView(screen);
    }

    /**
     * Marks the ad as loaded and attaches the listener, the two steps each test performs before
     * show().
     */
    private <T extends BaseSplashAd> T loaded(T ad) {
        ad.setSuccess(true);
        ad.attachLoader(events);
        return ad;
    }

    @Test
    public void aGromoreSplashThatFailsToShowReportsTheFailure() {
        GMSplashAd sdkAd = new GMSplashAd(activity, "1");
        sdkAd.loadAd(new GMAdSlotSplash.Builder().build(), new GMSplashAdLoadCallback() {
            public void onSplashAdLoadSuccess() { }

            public void onAdLoadTimeout() { }

            public void onSplashAdLoadFail(AdError adError) { }
        });
        // Runs the posted load callback before the ad is wrapped.
        ShadowLooper.idleMainLooper();
        GromoreSplashAd ad = loaded(new GromoreSplashAd("Splash", new ItemBean(), sdkAd));

        // No container: the SDK answers that it could not show the ad.
        ad.show(activity, skipView, null);
        // Advances the main looper by ten seconds so delayed callbacks run before the check.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // Only "failed" is expected: no shown event comes before it.
        assertEquals(Arrays.asList("failed"), events.heard);
    }

    @Test
    public void closingTheExpressAdThroughItsDislikeStopsTheCountdown() {
        List<GMNativeAd> ads = new ArrayList<>();
        new GMUnifiedNativeAd(activity, "1").loadAd(new GMAdSlotNative.Builder().setAdStyleType(2).setAdCount(1).build(),
                new GMNativeAdLoadCallback() {
                    public void onAdLoaded(List<GMNativeAd> list) { ads.addAll(list); }

                    public void onAdLoadedFail(AdError adError) { }
                });
        // ads.get(0) below relies on the load callback having filled the list during this idle.
        ShadowLooper.idleMainLooper();
        SplashAd ad = loaded(new SplashAd("Splash", new ItemBean(), ads.get(0)));
        assertTrue(ad.show(activity, skipView, container));
        ShadowLooper.idleMainLooper();
        // Captured after the first idle so the later check can show that no countdown tick changed
        // the text after the close.
        String countdown = skipView.getText().toString();

        // The close mark of the express view picks the dislike reason "close".
        ((ViewGroup) ads.get(0).getExpressView()).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // Shown comes before closed, and nothing else is heard within the ten seconds.
        assertEquals(Arrays.asList("shown", "closed"), events.heard);
        assertEquals(countdown, skipView.getText().toString());
    }

    @Test
    public void aNativeSplashShowsWithoutAnActivity() {
        List<NativeUnifiedADData> ads = new ArrayList<>();
        new NativeUnifiedAD(activity, "1", new NativeADUnifiedListener() {
            public void onADLoaded(List<NativeUnifiedADData> list) { ads.addAll(list); }

            public void onNoAD(com.qq.e.comm.util.AdError error) { }
        }).loadData(1);
        ShadowLooper.idleMainLooper();
        SplashNativeAd ad = loaded(new SplashNativeAd("Splash", new ItemBean(), ads.get(0)));

        // A null activity checks that this splash needs only the container and the skip view.
        assertTrue(ad.show(null, skipView, container));
        ShadowLooper.idleMainLooper();
        // After show, the ad's view is the container's only child.
        assertEquals(1, container.getChildCount());
        assertEquals(Arrays.asList("shown"), events.heard);
    }
}
