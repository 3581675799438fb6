// Stand-in for the outside Sigmob ad SDK: native ad loader. loadAd() answers on the main thread with
// the requested count of plain ads (read back with getNativeADDataList()), or an error for an empty
// placement id.
package com.sigmob.windad.natives;

import android.content.Context;

import com.sigmob.windad.StandIn;
import com.sigmob.windad.WindAdError;

import java.util.ArrayList;
import java.util.List;

public class WindNativeUnifiedAd {
    private final WindNativeAdRequest request;
    private List<NativeADData> ads;

    public WindNativeUnifiedAd(Context context, WindNativeAdRequest request) {
        this.request = request;
    }

    public void loadAd(NativeAdLoadListener listener) {
        StandIn.post(() -> {
            if (StandIn.isEmpty(request.placementId)) {
                listener.onError(new WindAdError(StandIn.EMPTY_ID_CODE, StandIn.EMPTY_ID_MESSAGE), request.placementId);
                return;
            }
            ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, request.adCount); i++) ads.add(new NativeADData());
            listener.onFeedAdLoad(request.placementId);
        });
    }

    public List<NativeADData> getNativeADDataList() {
        return ads;
    }

    public interface NativeAdLoadListener {
        void onFeedAdLoad(String placementId);

        void onError(WindAdError error, String placementId);
    }
}
