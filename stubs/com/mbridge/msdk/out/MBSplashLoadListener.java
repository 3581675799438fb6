// Stand-in for the outside Mintegral (MBridge) ad SDK: splash load callbacks.
package com.mbridge.msdk.out;

public interface MBSplashLoadListener {
    void onLoadSuccessed(MBridgeIds ids, int reqType);

    void onLoadFailed(MBridgeIds ids, String errorMsg, int errorCode);

    void isSupportZoomOut(MBridgeIds ids, boolean supported);
}
