// Stand-in for the outside GroMore mediation SDK. It never goes online: its config is always loaded, and a
// registered callback is told so on the main thread unless it is unregistered first.
package com.bytedance.msdk.api.v2;

import com.bytedance.sdk.openadsdk.PlainAd;

import java.util.HashSet;
import java.util.Set;

public class GMMediationAdSdk {
    private static final Set<GMSettingConfigCallback> CALLBACKS = new HashSet<>();

    public static boolean configLoadSuccess() {
        return true;
    }

    public static void registerConfigCallback(final GMSettingConfigCallback callback) {
        CALLBACKS.add(callback);
        PlainAd.post(() -> {
            if (CALLBACKS.remove(callback)) callback.configLoad();
        });
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        CALLBACKS.remove(callback);
    }

    /** The plain ads are the same whatever the privacy settings say (no personalisation without a network). */
    public static void updatePrivacyConfig(GMPrivacyConfig config) {
    }
}
