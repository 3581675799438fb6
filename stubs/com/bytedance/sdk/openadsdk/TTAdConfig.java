// Stand-in for the outside Pangle (TT) ad SDK: the SDK settings (here only the privacy data string).
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    private String data;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder data(String data) {
            config.data = data;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
