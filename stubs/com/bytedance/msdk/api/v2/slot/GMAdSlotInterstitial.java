// Stand-in for the outside GroMore mediation SDK: an interstitial request (its settings do not change the plain
// ad).
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotInterstitial {
    public static class Builder {
        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setDownloadType(int downloadType) {
            return this;
        }

        public GMAdSlotInterstitial build() {
            return new GMAdSlotInterstitial();
        }
    }
}
