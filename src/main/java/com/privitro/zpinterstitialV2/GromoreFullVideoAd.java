/*
 * Adapts a loaded GroMore full-screen video to the base interstitial's lifecycle. show2 attaches
 * the listener, starts the video and stores the price the SDK reports. The listener then turns the
 * SDK's show, failure, click, completion and close callbacks into the base class's notifications.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.privitro.common.bean.ItemBean;
import com.privitro.utils.AdUtils;

/**
 * Wraps a GroMore full-screen video (ttm_iv, ttm_i_fs_2, ttm_i_hs_2); a completed video counts
 * as the reward, as for the TT full-screen video.
 */
class GromoreFullVideoAd extends BaseInterstitialAd {

    private GMFullVideoAd gromoreAd;

    protected GromoreFullVideoAd(@NonNull String adPositionTag, @NonNull ItemBean itemBean, GMFullVideoAd gromoreAd) {
        super(adPositionTag, itemBean);
        this.gromoreAd = gromoreAd;
    }

    /**
     * This listener is attached only in show2, so these callbacks arrive only after a show has
     * started.
     */
    private final GMFullVideoAdListener fullVideoListener = new GMFullVideoAdListener() {
        @Override
        public void onFullVideoAdShow() {
            notifyShown();
        }

        @Override
        public void onFullVideoAdShowFail(AdError adError) {
            handleError();
        }

        @Override
        public void onFullVideoAdClick() {
            notifyClick();
        }

        @Override
        public void onVideoComplete() {
            notifyRewarded();
        }

        @Override
        public void onFullVideoAdClosed() {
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
        // The listener is set before showFullAd so that the show callback cannot be missed.
        this.gromoreAd.setFullVideoAdListener(fullVideoListener);
        this.gromoreAd.showFullAd(activity);
        // The price is read after showing and cut to a whole number, so "120.5" becomes 120; an
        // empty or non-numeric value becomes 0.
        setEcpm(AdUtils.parseEcpm(this.gromoreAd.getPreEcpm()));
        this.shown = true;
        return true;
    }

    @Override
    public boolean isPrepared() {
        // The ad is ready only when the base state allows it and the SDK object reports that it is
        // ready.
        return super.isPrepared() && this.gromoreAd != null && this.gromoreAd.isReady();
    }

    @Override
    public void release() {
        // The base release runs first, and then the SDK object is destroyed.
        super.release();
        if (this.gromoreAd != null) {
            this.gromoreAd.destroy();
        }
    }
}
