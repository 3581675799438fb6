// Stand-in for the outside GroMore mediation SDK (older API name). It never goes online: its config is always
// loaded, and a registered callback is told so on the main thread unless it is unregistered first.
package com.bytedance.msdk.api;

import com.bytedance.sdk.openadsdk.PlainAd;

import java.util.HashSet;
import java.util.Set;

public class TTMediationAdSdk {
    private static final Set<TTSettingConfigCallback> CALLBACKS = new HashSet<>();

    public static boolean configLoadSuccess() {
        return true;
    }

    public static void registerConfigCallback(final TTSettingConfigCallback callback) {
        CALLBACKS.add(callback);
        PlainAd.post(() -> {
            if (CALLBACKS.remove(callback)) callback.configLoad();
        });
    }

    public static void unregisterConfigCallback(TTSettingConfigCallback callback) {
        CALLBACKS.remove(callback);
    }
}
