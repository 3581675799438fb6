// Stand-in for the outside GroMore mediation SDK: a native request. Style 1 asks for a self-render ad, any
// other style for an express (template) ad; the image size is the size the express ad renders at.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotNative {
    private int adStyleType;
    private int width;
    private int height;
    private int adCount = 1;

    public int getAdStyleType() {
        return adStyleType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private final GMAdSlotNative slot = new GMAdSlotNative();

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            return this;
        }

        public Builder setAdStyleType(int adStyleType) {
            slot.adStyleType = adStyleType;
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setDownloadType(int downloadType) {
            return this;
        }

        public GMAdSlotNative build() {
            return slot;
        }
    }
}
