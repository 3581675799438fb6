/*
 * Checks the ad configuration that the app's start loads from its shipped data files. One test
 * reads placement strategies through AdUtils. BoostDone has three sources in layers 0, 1 and 2 in
 * order, BannerMain and Splash have their expected first and best sources, and an unknown
 * placement gives null. The other test feeds the Done placement's native parameters to
 * AdStatFacade to show the frequency cap allowing requests up to maxnum recorded shows and
 * refusing the next. Both first advance the main looper past the delayed init so the data is
 * loaded.
 */
package com.privitro;

import com.privitro.common.bean.ItemBean;
import com.privitro.common.bean.ParameterBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.utils.AdUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import dl.adstat.AdStatFacade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's start (IDOApp from the manifest) initialises the ad SDK, which reads the shipped
 * ssq data files.
 */
@RunWith(RobolectricTestRunner.class)
public class AdConfigStartTest {

    /**
     * Idling 300 ms covers the 200 ms delay with margin; each test calls this before any lookup.
     */
    private static void afterStart() {
        // SdkIniter runs the ad-config init on the main thread, 200 ms after initSdk.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    @Test
    public void afterStartAPlacementsStrategyGivesTheLayersAndSourcesOfItsDataFile() {
        afterStart();

        List<ItemBean> strategy = AdUtils.getStrategy("BoostDone");
        List<String> sources = new ArrayList<>();
        List<Integer> layers = new ArrayList<>();
        for (ItemBean item : strategy) {
            sources.add(item.getAdTypeId());
            layers.add(item.getLayer());
        }
        assertEquals(List.of("tt_im", "ks_iv", "tx_im"), sources);
        assertEquals(List.of(0, 1, 2), layers);
        assertEquals("tt_ne", AdUtils.getAdRequestStrategy("BannerMain").get(0).getAdTypeId());
        // pickBestItem chooses one item from the Splash request strategy, and with the shipped
        // data that is the tt_s source.
        assertEquals("tt_s", AdUtils.pickBestItem(AdUtils.getAdRequestStrategy("Splash")).getAdTypeId());
        // A placement absent from the data files gives null rather than an empty list.
        assertNull(AdUtils.getStrategy("NoSuchPlacement"));
    }

    @Test
    public void theFrequencyCapRefusesARequestPastItsConfiguredCount() {
        afterStart();
        ParameterBean parameters = ParametersConfig.nativeConfigs.get("Done");
        ItemBean item = AdUtils.findItemBean("Done");

        // If maxnum is 3, checks at 0, 1 and 2 recorded shows are allowed and each records a show;
        // the check after three shows is refused.
        for (int shown = 0; shown < parameters.getMaxnum(); shown++) {
            assertTrue(AdStatFacade.isAllowed(ParametersConfig.nativeConfigs, "Done"));
            AdStatFacade.recordShow("tt", "native_express", parameters, "Done", item);
        }
        assertFalse(AdStatFacade.isAllowed(ParametersConfig.nativeConfigs, "Done"));
    }
}
