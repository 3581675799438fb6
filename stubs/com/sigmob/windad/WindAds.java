// Stand-in for the outside Sigmob ad SDK: the SDK object. Starting it always succeeds (offline).
package com.sigmob.windad;

import android.content.Context;

public class WindAds {
    private static final WindAds ADS = new WindAds();
    private boolean init;

    public static WindAds sharedAds() {
        return ADS;
    }

    public boolean startWithOptions(Context context, WindAdOptions options) {
        init = true;
        return true;
    }

    public boolean isInit() {
        return init;
    }
}
