package com.privitro.utils;

import com.bytedance.msdk.api.v2.slot.GMAdSlotGDTOption;

/**
 * Request options shared by the ad loaders.
 */
public class AdSlotConfig {

    /**
     * The download type of the TT/GroMore requests: 1 asks before downloading on mobile data.
     */
    public static int getDownloadType() {
        return 1;
    }

    public static GMAdSlotGDTOption getGdtOption() {
        return new GMAdSlotGDTOption();
    }
}
