// Stand-in for the outside Mintegral (MBridge) ad SDK: native ad loader. load() answers on the main
// thread with one plain Campaign, or an error for an empty unit id; a registered view reports the
// impression when it is on screen and a click when tapped.
package com.mbridge.msdk.out;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.Map;

public class MBNativeHandler {
    private final Map<String, Object> properties;
    private NativeListener.NativeAdListener listener;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
        StandIn.watch(context);
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        Object unitId = properties.get(StandIn.UNIT_ID);
        StandIn.post(() -> {
            if (listener == null) return;
            if (unitId == null || StandIn.isEmpty(unitId.toString())) {
                listener.onAdLoadError(StandIn.EMPTY_ID_MESSAGE);
            } else {
                listener.onAdLoaded(Collections.singletonList(new Campaign()), 0);
            }
        });
    }

    public void registerView(View view, Campaign campaign) {
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClick(campaign);
        });
        StandIn.onShown(view, () -> {
            if (listener != null) listener.onLoggingImpression(0);
        });
    }

    public void release() {
        listener = null;
    }
}
