// Stand-in for the outside Sigmob ad SDK: splash ad. loadAdOnly() answers on the main thread (loaded,
// or an error for an empty placement id); showAd(container) puts the plain ad with a counting skip
// button into the container and reports shown, clicked and, on skip or the end of the count, closed.
package com.sigmob.windad.Splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.sigmob.windad.StandIn;
import com.sigmob.windad.WindAdError;

public class WindSplashAD {
    private final Activity activity;
    private final WindSplashAdRequest request;
    private final WindSplashADListener listener;
    private boolean loaded;

    public WindSplashAD(Activity activity, WindSplashAdRequest request, WindSplashADListener listener) {
        this.activity = activity;
        this.request = request;
        this.listener = listener;
    }

    public void loadAdOnly() {
        StandIn.post(() -> {
            loaded = !StandIn.isEmpty(request.getPlacementId());
            if (listener == null) return;
            if (loaded) {
                listener.onSplashAdSuccessLoad();
            } else {
                listener.onSplashAdFailToLoad(new WindAdError(StandIn.EMPTY_ID_CODE, StandIn.EMPTY_ID_MESSAGE), request.getPlacementId());
            }
        });
    }

    public void showAd(ViewGroup container) {
        if (!loaded || container == null || listener == null) return;
        loaded = false;
        container.addView(StandIn.splash(activity, listener::onSplashAdClicked, listener::onSplashClosed),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        StandIn.post(listener::onSplashAdSuccessPresent);
    }
}
