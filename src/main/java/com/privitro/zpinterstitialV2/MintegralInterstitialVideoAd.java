/*
 * Adapts a Mintegral interstitial video handler to the base contract in the same way: the base
 * checks gate show2, the handler plays the video itself, and release clears the reference.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.privitro.common.bean.ItemBean;

/**
 * Wraps a loaded MBInterstitialVideoHandler (mtg_iv); AdLoader sets its listener.
 */
class MintegralInterstitialVideoAd extends BaseInterstitialAd {

    private MBInterstitialVideoHandler mintegralAd;

    protected MintegralInterstitialVideoAd(@NonNull String adPositionTag, @NonNull ItemBean itemBean, MBInterstitialVideoHandler mintegralAd) {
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
        // The handler shows the video without any view from this class.
        this.mintegralAd.show();
        this.shown = true;
        return true;
    }

    @Override
    public void release() {
        super.release();
        // Only the reference is dropped, so show2 returns false at the null check after release.
        this.mintegralAd = null;
    }
}
