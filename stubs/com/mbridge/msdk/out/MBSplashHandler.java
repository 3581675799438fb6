// Stand-in for the outside Mintegral (MBridge) ad SDK: splash ad. preLoad() answers on the main thread
// (loaded, or an error for an empty unit id); show(container) puts the plain ad with a counting skip
// button into the container and reports shown, clicked and, on skip or the end of the count, dismissed.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.view.ViewGroup;

public class MBSplashHandler {
    private final Activity activity;
    private final String unitId;
    private final MBridgeIds ids;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private boolean loaded;

    public MBSplashHandler(Activity activity, String placementId, String unitId) {
        this.activity = activity;
        this.unitId = unitId;
        this.ids = new MBridgeIds(placementId, unitId);
        StandIn.watch(activity);
    }

    /** The stand-in answers at once, so the time-out is never reached. */
    public void setLoadTimeOut(long millis) {
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        this.loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        this.showListener = listener;
    }

    public void preLoad() {
        StandIn.post(() -> {
            loaded = !StandIn.isEmpty(unitId);
            if (loadListener == null) return;
            if (loaded) {
                loadListener.onLoadSuccessed(ids, 0);
            } else {
                loadListener.onLoadFailed(ids, StandIn.EMPTY_ID_MESSAGE, StandIn.EMPTY_ID_CODE);
            }
        });
    }

    public void show(ViewGroup container) {
        if (!loaded || container == null) {
            StandIn.post(() -> {
                if (showListener != null) showListener.onShowFailed(ids, loaded ? "no container" : "not loaded");
            });
            return;
        }
        loaded = false;
        container.addView(StandIn.splash(activity, () -> {
            if (showListener != null) showListener.onAdClicked(ids);
        }, () -> {
            if (showListener != null) showListener.onDismiss(ids, 1);
        }), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        StandIn.post(() -> {
            if (showListener != null) showListener.onShowSuccessed(ids);
        });
    }
}
