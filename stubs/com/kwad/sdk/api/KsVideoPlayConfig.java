// Stand-in for the outside Kuaishou (KS) ad SDK: how a full-screen ad plays (nothing to set for the plain ad).
package com.kwad.sdk.api;

public class KsVideoPlayConfig {

    public static class Builder {
        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
