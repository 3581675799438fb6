// Stand-in for the outside GroMore mediation SDK: a plain reward ad (no video). It never goes online: a load
// with an ad unit id answers onRewardVideoAdLoad then onRewardVideoCached on the main thread, without one
// onRewardVideoLoadFail. showRewardAd shows it over the activity and reports show; a tap reports the click;
// closing it reports the video complete, the reward verified and the close. It shows once.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.sdk.openadsdk.PlainAd;

public class GMRewardAd {
    private final String adUnitId;
    private GMRewardedAdListener listener;
    private boolean ready;

    public GMRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotRewardVideo slot, final GMRewardedAdLoadCallback callback) {
        PlainAd.post(() -> {
            if (PlainAd.isEmpty(adUnitId)) {
                callback.onRewardVideoLoadFail(new AdError(PlainAd.ERROR_EMPTY_ID, PlainAd.ERROR_EMPTY_ID_MESSAGE));
                return;
            }
            ready = true;
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        boolean shown = ready && PlainAd.showFullScreen(activity, () -> {
            if (listener != null) listener.onRewardedAdShow();
        }, () -> {
            if (listener != null) listener.onRewardClick();
        }, () -> {
            GMRewardedAdListener closed = listener;
            if (closed == null) return;
            closed.onVideoComplete();
            closed.onRewardVerify(new RewardItem());
            closed.onRewardedAdClosed();
        });
        if (shown) {
            ready = false;
        } else if (listener != null) {
            listener.onRewardedAdShowFail(new AdError(-1, ready ? "no activity" : "not ready"));
        }
    }

    public String getPreEcpm() {
        return PlainAd.ECPM;
    }

    public boolean isReady() {
        return ready;
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
