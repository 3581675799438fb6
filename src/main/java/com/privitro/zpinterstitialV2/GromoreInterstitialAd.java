/*
 * Adapts a GroMore interstitial to the base interstitial contract. show2 passes the base
 * availability and readiness checks, attaches the listener and shows the ad over the given
 * activity. The listener then turns the SDK's show, show-failure, click and close callbacks into
 * notifyShown, handleError, notifyClick and dismiss on the base class. release runs the base
 * release and then destroys the SDK ad.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.privitro.common.bean.ItemBean;
import com.privitro.utils.AdUtils;

/**
 * Wraps a GroMore interstitial (ttm_im) and forwards its show events like GromoreRewardAd does.
 */
class GromoreInterstitialAd extends BaseInterstitialAd {

    private GMInterstitialAd gromoreAd;

    protected GromoreInterstitialAd(@NonNull String adPositionTag, @NonNull ItemBean itemBean, GMInterstitialAd gromoreAd) {
        super(adPositionTag, itemBean);
        this.gromoreAd = gromoreAd;
    }

    private final GMInterstitialAdListener interstitialListener = new GMInterstitialAdListener() {
        @Override
        public void onInterstitialShow() {
            notifyShown();
        }

        @Override
        public void onInterstitialShowFail(AdError adError) {
            handleError();
        }

        @Override
        public void onInterstitialAdClick() {
            notifyClick();
        }

        @Override
        public void onInterstitialClosed() {
            dismiss();
        }
    };

    @Override
    public boolean show2(@Nullable Activity activity, @Nullable ViewGroup container) {
        if (!checkAvailable()) {
            return false;
        }
        if (this.gromoreAd == null || !isPrepared()) {
            return false;
        }
        // The listener is attached right before showAd, so every callback of this showing reaches
        // the base notify methods.
        this.gromoreAd.setAdInterstitialListener(interstitialListener);
        this.gromoreAd.showAd(activity);
        // The ecpm is read from the ad's pre-ecpm string after showAd has been called.
        setEcpm(AdUtils.parseEcpm(this.gromoreAd.getPreEcpm()));
        this.shown = true;
        return true;
    }

    @Override
    public boolean isPrepared() {
        // Readiness needs all three: the base says prepared, an ad object exists, and the SDK's
        // own isReady is true.
        return super.isPrepared() && this.gromoreAd != null && this.gromoreAd.isReady();
    }

    @Override
    public void release() {
        super.release();
        if (this.gromoreAd != null) {
            this.gromoreAd.destroy();
        }
    }
}
