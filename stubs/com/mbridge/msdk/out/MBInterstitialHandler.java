// Stand-in for the outside Mintegral (MBridge) ad SDK: interstitial. preload() answers on the main
// thread (loaded, or an error for an empty unit id); show() puts the plain ad in a full-screen dialog
// over the activity given by updateDialogWeakActivity (else the resumed one) and reports shown,
// clicked and closed.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.content.Context;

import com.mbridge.msdk.MBridgeConstans;

import java.util.Map;

public class MBInterstitialHandler {
    private final String unitId;
    private final MBridgeIds ids;
    private InterstitialListener listener;
    private boolean loaded;

    public MBInterstitialHandler(Context context, Map<String, Object> properties) {
        Object unit = properties.get(StandIn.UNIT_ID);
        Object placement = properties.get(MBridgeConstans.PLACEMENT_ID);
        this.unitId = unit == null ? null : unit.toString();
        this.ids = new MBridgeIds(placement == null ? null : placement.toString(), unitId);
        StandIn.watch(context);
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void preload() {
        StandIn.post(() -> {
            loaded = !StandIn.isEmpty(unitId);
            if (listener == null) return;
            if (loaded) {
                listener.onInterstitialLoadSuccess(ids);
            } else {
                listener.onInterstitialLoadFail(ids, StandIn.EMPTY_ID_MESSAGE);
            }
        });
    }

    public void show() {
        Activity activity = StandIn.showActivity();
        if (!loaded || activity == null) {
            StandIn.post(() -> {
                if (listener != null) listener.onInterstitialShowFail(ids, loaded ? "no activity" : "not loaded");
            });
            return;
        }
        loaded = false;
        StandIn.showDialog(activity, () -> {
            if (listener != null) listener.onInterstitialAdClick(ids);
        }, () -> {
            if (listener != null) listener.onInterstitialClosed(ids);
        });
        StandIn.post(() -> {
            if (listener != null) listener.onInterstitialShowSuccess(ids);
        });
    }
}
