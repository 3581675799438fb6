/*
 * Wraps a TTRewardVideoAd as a BaseInterstitialAd. show2 checks availability, a non-null SDK ad
 * and readiness, then starts the video on the given activity and marks it shown; release runs only
 * the base release.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.privitro.common.bean.ItemBean;

class TouTiaoRewardAd extends BaseInterstitialAd {

    private TTRewardVideoAd touTiaoAd;

    protected TouTiaoRewardAd(@NonNull String adPositionTag, @NonNull ItemBean itemBean, TTRewardVideoAd touTiaoAd) {
        super(adPositionTag, itemBean);
        this.touTiaoAd = touTiaoAd;
    }

    @Override
    public boolean show2(@Nullable Activity activity, @Nullable ViewGroup container) {
        if (!checkAvailable()) {
            return false;
        }
        if (this.touTiaoAd == null || !isPrepared()) {
            return false;
        }
        // show2 returns true once showRewardVideoAd is called, without any result from the SDK.
        this.touTiaoAd.showRewardVideoAd(activity);
        this.shown = true;
        return true;
    }

    @Override
    public void release() {
        super.release();
    }
}
