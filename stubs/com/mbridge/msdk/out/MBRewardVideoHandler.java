// Stand-in for the outside Mintegral (MBridge) ad SDK: reward video. load() answers on the main thread
// (loaded, or an error for an empty unit id); show(..) puts the plain ad in a full-screen dialog over
// the activity given by updateDialogWeakActivity (else the resumed one) and reports shown and clicked;
// closing it reports the close with a complete view (the reward).
package com.mbridge.msdk.out;

import android.app.Activity;
import android.content.Context;

public class MBRewardVideoHandler {
    private final String unitId;
    private final MBridgeIds ids;
    private RewardVideoListener listener;
    private boolean loaded;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        this.unitId = unitId;
        this.ids = new MBridgeIds(placementId, unitId);
        StandIn.watch(context);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    /** The plain ad has one reward, so this changes nothing. */
    public void setRewardPlus(boolean rewardPlus) {
    }

    public void load() {
        StandIn.post(() -> {
            loaded = !StandIn.isEmpty(unitId);
            if (listener == null) return;
            if (loaded) {
                listener.onLoadSuccess(ids);
                listener.onVideoLoadSuccess(ids);
            } else {
                listener.onVideoLoadFail(ids, StandIn.EMPTY_ID_MESSAGE);
            }
        });
    }

    public void show(String rewardId, String userId) {
        Activity activity = StandIn.showActivity();
        if (!loaded || activity == null) {
            StandIn.post(() -> {
                if (listener != null) listener.onShowFail(ids, loaded ? "no activity" : "not loaded");
            });
            return;
        }
        loaded = false;
        StandIn.showDialog(activity, () -> {
            if (listener != null) listener.onVideoAdClicked(ids);
        }, () -> {
            if (listener != null) listener.onAdClose(ids, new RewardInfo(true));
        });
        StandIn.post(() -> {
            if (listener != null) listener.onAdShow(ids);
        });
    }
}
