/*
 * Wraps a WindRewardedVideoAd as a BaseInterstitialAd. show2 shows it only when it is available
 * and prepared, and release destroys and drops the SDK ad after the base release.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;

class SigmobRewardAd extends BaseInterstitialAd {

    private WindRewardedVideoAd sigmobAd;

    protected SigmobRewardAd(@NonNull String adPositionTag, @NonNull ItemBean itemBean, WindRewardedVideoAd sigmobAd) {
        super(adPositionTag, itemBean);
        this.sigmobAd = sigmobAd;
    }

    @Override
    public boolean show2(@Nullable Activity activity, @Nullable ViewGroup container) {
        if (!checkAvailable()) {
            return false;
        }
        if (this.sigmobAd == null || !isPrepared()) {
            return false;
        }
        // Unlike the other wrappers, shown is set only when the SDK's show call returns true, and
        // that result is passed back to the caller.
        boolean shown = this.sigmobAd.show(activity, null);
        if (shown) {
            this.shown = true;
        }
        return shown;
    }

    @Override
    public void release() {
        super.release();
        if (this.sigmobAd != null) {
            this.sigmobAd.destroy();
            this.sigmobAd = null;
        }
    }
}
