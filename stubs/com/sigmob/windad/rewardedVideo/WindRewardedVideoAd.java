// Stand-in for the outside Sigmob ad SDK: reward video. loadAd() answers on the main thread (loaded,
// or an error for an empty placement id); show(activity, ..) puts the plain ad in a full-screen dialog
// over the activity and reports the start and clicks; closing it reports the end and a close with a
// complete view (the reward).
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;

import com.sigmob.windad.StandIn;
import com.sigmob.windad.WindAdError;

import java.util.Map;

public class WindRewardedVideoAd {
    private final String placementId;
    private WindRewardedVideoAdListener listener;
    private boolean loaded;

    public WindRewardedVideoAd(Activity activity, WindRewardAdRequest request) {
        this.placementId = request.placementId;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /** Always takes the request; the answer comes through the listener. */
    public boolean loadAd() {
        StandIn.post(() -> {
            loaded = !StandIn.isEmpty(placementId);
            if (listener == null) return;
            if (loaded) {
                listener.onVideoAdLoadSuccess(placementId);
            } else {
                listener.onVideoAdLoadError(new WindAdError(StandIn.EMPTY_ID_CODE, StandIn.EMPTY_ID_MESSAGE), placementId);
            }
        });
        return true;
    }

    /** False when nothing is loaded or the activity is gone. */
    public boolean show(Activity activity, Map<String, Object> options) {
        if (!loaded || activity == null || activity.isFinishing()) return false;
        loaded = false;
        StandIn.showDialog(activity, () -> {
            if (listener != null) listener.onVideoAdClicked(placementId);
        }, () -> {
            if (listener == null) return;
            listener.onVideoAdPlayEnd(placementId);
            listener.onVideoAdClosed(new WindRewardInfo(true), placementId);
        });
        StandIn.post(() -> {
            if (listener != null) listener.onVideoAdPlayStart(placementId);
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
