/*
 * Wraps an SDK interstitial ad. show2 runs the availability and activity checks and then shows the
 * ad with a default play config when it is ready. No SDK callbacks are registered, so this class
 * raises no shown, click or close events of its own.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;

class FullscreenInterstitialAd extends BaseInterstitialAd {
    private KsInterstitialAd interstitialAd;

    protected FullscreenInterstitialAd(@NonNull String adPositionTag, @NonNull ItemBean itemBean, KsInterstitialAd ad) {
        super(adPositionTag, itemBean);
        this.interstitialAd = ad;
    }

    @Override
    public boolean show2(@Nullable Activity activity, @Nullable ViewGroup container) {
        if (!checkAvailable()) {
            return false;
        }

        if (!super.show2(activity, container)) {
            return false;
        }

        if (interstitialAd != null && isPrepared()) {
            // Built with the builder's defaults only.
            KsVideoPlayConfig cfg = new KsVideoPlayConfig.Builder().build();
            interstitialAd.showInterstitialAd(activity, cfg);
            // Marks the ad as used, so isPrepared turns false and later calls return false.
            shown = true;
            return true;
        }
        return false;
    }

    @Override
    public void release() {
        super.release();
    }
}
