// Stand-in for the outside Kuaishou (KS) ad SDK: the entry point. It never goes online and needs no
// start-up; its load manager answers every request with plain ads on the main thread.
package com.kwad.sdk.api;

public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();
    private static boolean personalRecommend = true;

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    /** Kept only as a setting: the plain ads are the same either way. */
    public static void setPersonalRecommend(boolean enable) {
        personalRecommend = enable;
    }
}
