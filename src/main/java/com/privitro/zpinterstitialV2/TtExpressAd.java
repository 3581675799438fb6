/*
 * Shows a preloaded express ad by moving its view into the caller's container. show2 runs three
 * checks in order: checkAvailable, then a non-null container plus the base class's show2, then a
 * wrapped ad that isPrepared. Any failing check returns false before the container is touched. On
 * success the view is attached, the container is made visible and shown is set. release drops the
 * ad after the base release, so a later show2 returns false.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.privitro.common.bean.ItemBean;

/**
 * Wraps a rendered TT interaction express ad (tt_im); its view goes into the caller's container.
 * AdLoader sets the interaction listener, whose dismiss closes the ad.
 */
class TtExpressAd extends BaseInterstitialAd {

    private TTNativeExpressAd ttAd;

    protected TtExpressAd(@NonNull String adPositionTag, @NonNull ItemBean itemBean, TTNativeExpressAd ttAd) {
        super(adPositionTag, itemBean);
        this.ttAd = ttAd;
    }

    @Override
    public boolean show2(@Nullable Activity activity, @Nullable ViewGroup container) {
        if (!checkAvailable()) {
            return false;
        }
        if (container == null || !super.show2(activity, container)) {
            return false;
        }
        if (this.ttAd == null || !isPrepared()) {
            return false;
        }
        View view = this.ttAd.getExpressAdView();
        // A View can have only one parent, and adding it while it is still attached elsewhere
        // throws IllegalStateException. A repeated show into another container therefore detaches
        // the view first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        container.setVisibility(View.VISIBLE);
        this.shown = true;
        return true;
    }

    @Override
    public void release() {
        super.release();
        this.ttAd = null;
    }
}
