// Stand-in for the outside Mintegral (MBridge) ad SDK: splash show callbacks.
package com.mbridge.msdk.out;

public interface MBSplashShowListener {
    void onShowFailed(MBridgeIds ids, String errorMsg);

    void onShowSuccessed(MBridgeIds ids);

    void onDismiss(MBridgeIds ids, int dismissType);

    void onAdTick(MBridgeIds ids, long millisUntilFinished);

    void onAdClicked(MBridgeIds ids);

    void onZoomOutPlayStart(MBridgeIds ids);

    void onZoomOutPlayFinish(MBridgeIds ids);
}
