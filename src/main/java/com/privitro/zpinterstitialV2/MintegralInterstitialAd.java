/*
 * Adapts a Mintegral interstitial handler to the base interstitial contract. show2 checks
 * availability and readiness, then asks the handler to show, and release drops the handler after
 * the base release.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mbridge.msdk.out.MBInterstitialHandler;
import com.privitro.common.bean.ItemBean;

/**
 * Wraps a preloaded MBInterstitialHandler (mtg_im); AdLoader sets its listener, and the SDK shows
 * the ad over the current activity.
 */
class MintegralInterstitialAd extends BaseInterstitialAd {

    private MBInterstitialHandler mintegralAd;

    protected MintegralInterstitialAd(@NonNull String adPositionTag, @NonNull ItemBean itemBean, MBInterstitialHandler mintegralAd) {
        super(adPositionTag, itemBean);
        this.mintegralAd = mintegralAd;
    }

    @Override
    public boolean show2(@Nullable Activity activity, @Nullable ViewGroup container) {
        if (!checkAvailable()) {
            return false;
        }
        if (this.mintegralAd == null || !isPrepared()) {
            return false;
        }
        // shown is set as soon as show() returns, not from an SDK callback, and the activity and
        // container arguments are not used.
        this.mintegralAd.show();
        this.shown = true;
        return true;
    }

    @Override
    public void release() {
        super.release();
        this.mintegralAd = null;
    }
}
