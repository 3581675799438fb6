/*
 * Runs one layer of the native waterfall with a single source and records which AdBidCallback
 * method the AdLoader calls. runRound builds an ItemBean from JSON with the given code id and
 * wraps it in a request from BannerAdTest.bannerFuncRequest inside an AdSlot2. It loads that at
 * layer 0 into the activity and idles the main looper five seconds so the answer arrives. The test
 * expects success for id "1" and failure for a blank id. Before any round, the test idles past the
 * app's delayed config read and calls PriviTroSdk.getId for BannerMain.
 */
package com.privitro.new1;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.privitro.common.bean.ItemBean;
import com.privitro.sdk.PriviTroSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static app.ads.BannerAdTest.bannerFuncRequest;
import static org.junit.Assert.assertEquals;

/**
 * One layer of the native waterfall tells its bid callback how its round ended.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    private static List<String> runRound(Activity activity, String codeId) {
        final List<String> outcomes = new ArrayList<>();
        final List<ItemBean> items = new ArrayList<>();
        // Gson fills only the fields named in the JSON; every other ItemBean field keeps its
        // default.
        items.add(new Gson().fromJson("{\"id\":\"" + codeId + "\",\"adTypeId\":\"tt_ne\",\"layer\":0"
                + ",\"cpm\":50,\"name\":\"test_H50\"}", ItemBean.class));
        AdWaterfall.AdSlot2 slot = new AdWaterfall.AdSlot2.AdSlotBuilder(null, bannerFuncRequest(items)).build();
        AdLoader loader = new AdLoader(new AdBidCallback() {
            @Override
            public void onSuccess(AdLoader adLoader) {
                outcomes.add("success");
            }

            @Override
            public void onFailure(AdLoader adLoader) {
                outcomes.add("failure");
            }
        }, slot, 0);
        // load returns before the outcome; the callback runs only while the looper is idled, so
        // outcomes is read after that.
        loader.load(activity);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return outcomes;
    }

    @Test
    public void aLoadedAdEndsTheRoundInSuccessAndAFailedOneInFailure() {
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        PriviTroSdk.getId("BannerMain");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // Each round has its own list, so exactly one callback per round is checked.
        assertEquals(List.of("success"), runRound(activity, "1"));
        // A blank code id passes the layer's filter, and the stand-in network answers it with an
        // error.
        assertEquals(List.of("failure"), runRound(activity, " "));
    }
}
