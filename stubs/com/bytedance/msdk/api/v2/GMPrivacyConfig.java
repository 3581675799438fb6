// Stand-in for the outside GroMore mediation SDK: privacy settings handed to the SDK.
package com.bytedance.msdk.api.v2;

public abstract class GMPrivacyConfig {
    public boolean isLimitPersonalAds() {
        return false;
    }
}
