// Stand-in for the outside Pangle (TT) ad SDK: the entry point. It never goes online; its manager makes the
// TTAdNative that answers loads with plain ads.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** The plain ads are the same whatever the settings say (no personalisation without a network). */
    public static void updateAdConfig(TTAdConfig adConfig) {
    }
}
