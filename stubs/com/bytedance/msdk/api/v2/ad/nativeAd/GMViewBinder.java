// Stand-in for the outside GroMore mediation SDK: the view ids of a self-render layout. The plain ad paints the
// main image view in its colour.
package com.bytedance.msdk.api.v2.ad.nativeAd;

public class GMViewBinder {
    int mainImageId;

    public static class Builder {
        private final GMViewBinder binder = new GMViewBinder();

        public Builder(int layoutId) {
        }

        public Builder titleId(int id) {
            return this;
        }

        public Builder descriptionTextId(int id) {
            return this;
        }

        public Builder iconImageId(int id) {
            return this;
        }

        public Builder callToActionId(int id) {
            return this;
        }

        public Builder logoLayoutId(int id) {
            return this;
        }

        public Builder mainImageId(int id) {
            binder.mainImageId = id;
            return this;
        }

        public Builder mediaViewIdId(int id) {
            return this;
        }

        public GMViewBinder build() {
            return binder;
        }
    }
}
