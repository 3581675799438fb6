// Stand-in for the outside Mintegral (MBridge) ad SDK: the native ad callbacks.
package com.mbridge.msdk.out;

import java.util.List;

public class NativeListener {

    public interface NativeAdListener {
        void onAdLoaded(List<Campaign> campaigns, int template);

        void onAdFramesLoaded(List<Frame> frames);

        void onLoggingImpression(int adSourceType);

        void onAdLoadError(String message);

        void onAdClick(Campaign campaign);
    }
}
