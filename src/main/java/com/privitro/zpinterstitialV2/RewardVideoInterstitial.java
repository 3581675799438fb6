package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.util.VideoAdValidity;

/**
 * The type Reward video interstitial.
 */
class RewardVideoInterstitial extends InterstitialAd {

    private RewardVideoAD rewardVideoAD;

    /**
     * Instantiates a new Reward video interstitial.
     *
     * @param positionTag the position tag
     * @param itemBean    the item bean
     * @param rewardVideoAD the rewardvideo ad
     */
    protected RewardVideoInterstitial(@NonNull String positionTag, @NonNull ItemBean itemBean, RewardVideoAD rewardVideoAD) {
        super(positionTag, itemBean);
        this.rewardVideoAD = rewardVideoAD;
    }

    @Override
    public boolean show(@Nullable Activity activity, @Nullable ViewGroup container) {
        if(rewardVideoAD == null || !isPrepared()) return false;
        rewardVideoAD.showAD(activity);
        shown = true;
        return true;
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public boolean isPrepared() {
        return super.isPrepared() && (rewardVideoAD.checkValidity() == VideoAdValidity.VALID || rewardVideoAD.checkValidity() == VideoAdValidity.NONE_CACHE);
    }
}
