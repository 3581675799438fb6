// Stand-in for the outside Baidu ad SDK: the personal-ads switch (kept; the plain ad is the same either way).
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {
    private static boolean limitPersonalAds;

    public static void setLimitPersonalAds(boolean limit) {
        limitPersonalAds = limit;
    }
}
