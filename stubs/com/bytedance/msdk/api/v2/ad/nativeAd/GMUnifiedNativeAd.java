// Stand-in for the outside GroMore mediation SDK: the native loader. It never goes online: a load with an ad
// unit id answers onAdLoaded with plain ads on the main thread, a load without one answers onAdLoadedFail.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.sdk.openadsdk.PlainAd;

import java.util.ArrayList;
import java.util.List;

public class GMUnifiedNativeAd {
    private final Context context;
    private final String adUnitId;

    public GMUnifiedNativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void loadAd(final GMAdSlotNative slot, final GMNativeAdLoadCallback callback) {
        PlainAd.post(() -> {
            if (PlainAd.isEmpty(adUnitId)) {
                callback.onAdLoadedFail(new AdError(PlainAd.ERROR_EMPTY_ID, PlainAd.ERROR_EMPTY_ID_MESSAGE));
                return;
            }
            List<GMNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                ads.add(new GMNativeAd(context, slot));
            }
            callback.onAdLoaded(ads);
        });
    }
}
