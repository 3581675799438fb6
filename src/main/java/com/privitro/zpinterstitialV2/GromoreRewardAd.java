/*
 * Wraps a GMRewardAd as a BaseInterstitialAd. show2 must pass the availability check and the base
 * show2, then registers a listener that relays SDK callbacks to the base notify and error hooks.
 * It starts the reward ad on the given activity and stores the ad's pre-ecpm as its ecpm.
 * isPrepared also needs the SDK ad to report ready, and release destroys the SDK ad after the base
 * release.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.privitro.common.bean.ItemBean;
import com.privitro.utils.AdUtils;

class GromoreRewardAd extends BaseInterstitialAd {

    private GMRewardAd gromoreAd;
    private Activity currentActivity;

    protected GromoreRewardAd(@NonNull String adPositionTag, @NonNull ItemBean itemBean, GMRewardAd gromoreAd) {
        super(adPositionTag, itemBean);
        this.gromoreAd = gromoreAd;
    }

    /**
     * Forwards SDK events to base hooks: show to notifyShown, click to notifyClick, reward check
     * to notifyRewarded, show failure and video error to handleError, close to dismiss. Skip and
     * completion are ignored.
     */
    private GMRewardedAdListener rewardListener = new GMRewardedAdListener() {
        @Override
        public void onRewardedAdShow() {
            notifyShown();
        }

        @Override
        public void onRewardedAdShowFail(AdError adError) {
            handleError();
        }

        @Override
        public void onRewardClick() {
            notifyClick();
        }

        @Override
        public void onRewardVerify(RewardItem rewardItem) {
            notifyRewarded();
        }

        @Override
        public void onSkippedVideo() {

        }

        @Override
        public void onVideoComplete() {

        }

        @Override
        public void onVideoError() {
            handleError();
        }

        @Override
        public void onRewardedAdClosed() {
            dismiss();
        }
    };

    @Override
    public boolean show2(@Nullable Activity activity, @Nullable ViewGroup container) {
        if (!checkAvailable()) {
            return false;
        }
        if (!super.show2(activity, container)) {
            return false;
        }
        // The null test has to come before isPrepared, which calls gromoreAd.isReady without a
        // null check of its own.
        if (this.gromoreAd == null || !isPrepared()) {
            return false;
        }
        currentActivity = activity;

        // Registering the listener before showRewardAd lets callbacks raised during the show reach
        // notifyShown and the other hooks.
        this.gromoreAd.setRewardAdListener(rewardListener);
        this.gromoreAd.showRewardAd(currentActivity);
        // The SDK's pre-ecpm value is converted by AdUtils.parseEcpm and stored as this ad's ecpm
        // once the show has started.
        int ecpm = AdUtils.parseEcpm(this.gromoreAd.getPreEcpm());
        this.setEcpm(ecpm);
        this.shown = true;
        return true;
    }

    @Override
    public boolean isPrepared() {
        // The ad counts as prepared only while the base state and the SDK's own ready flag both
        // agree.
        return super.isPrepared() && this.gromoreAd.isReady();
    }

    @Override
    public void release() {
        super.release();
        if (this.gromoreAd != null) {
            this.gromoreAd.destroy();
        }
    }
}
