// Stand-in for the outside Sigmob ad SDK: a splash request (placement id, user id, options).
package com.sigmob.windad.Splash;

import java.util.Map;

public class WindSplashAdRequest {
    private final String placementId;

    public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    /** The stand-in always takes its splash away when it closes, so this changes nothing. */
    public void setDisableAutoHideAd(boolean disable) {
    }

    /** The stand-in answers at once, so the fetch delay is never reached. */
    public void setFetchDelay(int seconds) {
    }
}
