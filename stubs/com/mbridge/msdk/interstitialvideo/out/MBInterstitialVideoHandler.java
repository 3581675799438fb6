// Stand-in for the outside Mintegral (MBridge) ad SDK: interstitial video. load() answers on the main
// thread (loaded, or an error for an empty unit id); show() puts the plain ad in a full-screen dialog
// over the activity given by updateDialogWeakActivity (else the resumed one) and reports shown,
// clicked and closed.
package com.mbridge.msdk.interstitialvideo.out;

import android.app.Activity;
import android.content.Context;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.StandIn;

public class MBInterstitialVideoHandler {
    private final String unitId;
    private final MBridgeIds ids;
    private InterstitialVideoListener listener;
    private boolean loaded;

    public MBInterstitialVideoHandler(Context context, String placementId, String unitId) {
        this.unitId = unitId;
        this.ids = new MBridgeIds(placementId, unitId);
        StandIn.watch(context);
    }

    /** The plain ad has no sound, so this changes nothing. */
    public void playVideoMute(int muteState) {
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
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

    public void show() {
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
