/*
 * Shows a preloaded full-screen video ad over the given activity. Unlike the express wrapper, it
 * ignores the container and skips the base show2. It returns false unless checkAvailable passes
 * and the ad, the activity and isPrepared are all present. release drops the ad after the base
 * release, so later shows fail.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.privitro.common.bean.ItemBean;

/**
 * Wraps a TT full-screen video (tt_iv, tt_i_fs_2, tt_i_hs_2); AdLoader sets its interaction
 * listener.
 */
class TtFullScreenVideoAd extends BaseInterstitialAd {

    private TTFullScreenVideoAd ttAd;

    protected TtFullScreenVideoAd(@NonNull String adPositionTag, @NonNull ItemBean itemBean, TTFullScreenVideoAd ttAd) {
        super(adPositionTag, itemBean);
        this.ttAd = ttAd;
    }

    @Override
    public boolean show2(@Nullable Activity activity, @Nullable ViewGroup container) {
        if (!checkAvailable()) {
            return false;
        }
        if (this.ttAd == null || activity == null || !isPrepared()) {
            return false;
        }
        // A null activity alone makes the show fail, because the SDK draws the video over it.
        this.ttAd.showFullScreenVideoAd(activity);
        this.shown = true;
        return true;
    }

    @Override
    public void release() {
        super.release();
        this.ttAd = null;
    }
}
