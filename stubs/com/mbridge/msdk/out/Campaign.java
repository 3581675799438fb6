// Stand-in for the outside Mintegral (MBridge) ad SDK: a loaded native ad, the plain "Ad".
package com.mbridge.msdk.out;

public class Campaign {

    public String getIconUrl() {
        return null;
    }

    public String getAppName() {
        return "Ad";
    }

    public String getAppDesc() {
        return "";
    }

    public String getAdCall() {
        return "Open";
    }
}
