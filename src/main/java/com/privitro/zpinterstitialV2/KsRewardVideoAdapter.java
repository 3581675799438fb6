/*
 * Wraps a KsRewardVideoAd as an interstitial ad, adding only a show path and leaving release to
 * the base class.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.kwad.sdk.api.KsRewardVideoAd;

class KsRewardVideoAdapter extends BaseInterstitialAd {
    private KsRewardVideoAd     ksAd;
    protected KsRewardVideoAdapter(@NonNull String adPositionTag, @NonNull ItemBean itemBean, KsRewardVideoAd ksAd) {
        super(adPositionTag, itemBean);
        this.ksAd      = ksAd;
    }

    @Override
    public boolean show2(@Nullable Activity activity, @Nullable ViewGroup v) {
        // Shows only when the base checks pass and an ad is held and prepared. The ad is shown
        // with a null config and then marked shown.
        if (!checkAvailable()) return false;
        if (this.ksAd == null || !isPrepared()) return false;

        this.ksAd.showRewardVideoAd(activity, null);
        this.shown = true;
        return true;
    }

    @Override
    public void release() {
        super.release();
    }
}
