// Stand-in for the outside Sigmob ad SDK: the app's ids given when the SDK is started.
package com.sigmob.windad;

public class WindAdOptions {
    private final String appId;
    private final String appKey;

    public WindAdOptions(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
