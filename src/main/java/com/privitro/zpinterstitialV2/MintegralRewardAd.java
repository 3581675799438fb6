/*
 * Wraps an MBRewardVideoHandler as a BaseInterstitialAd. show2 needs the availability check, a
 * handler and a prepared state, then shows with fixed arguments and marks the ad shown. release
 * drops the handler reference after the base release.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.mbridge.msdk.out.MBRewardVideoHandler;

class MintegralRewardAd extends BaseInterstitialAd {

    private MBRewardVideoHandler mintegralAd;

    protected MintegralRewardAd(@NonNull String adPositionTag, @NonNull ItemBean itemBean, MBRewardVideoHandler mintegralAd) {
        super(adPositionTag, itemBean);
        this.mintegralAd = mintegralAd;
    }

    @Override
    public boolean show2(@Nullable Activity activity, @Nullable ViewGroup container) {
        if (!checkAvailable()) {
            return false;
        }
        // Unlike the GMRewardAd wrapper, the base show2 is not called here.
        if (this.mintegralAd == null || !isPrepared()) {
            return false;
        }
        this.mintegralAd.show("1", "123");
        this.shown = true;
        return true;
    }

    @Override
    public void release() {
        super.release();
        if (this.mintegralAd != null) {
            this.mintegralAd = null;
        }
    }
}
