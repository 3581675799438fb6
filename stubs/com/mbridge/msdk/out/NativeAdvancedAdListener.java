// Stand-in for the outside Mintegral (MBridge) ad SDK: callbacks of the ready-made native ad.
package com.mbridge.msdk.out;

public interface NativeAdvancedAdListener {
    void onLoadFailed(MBridgeIds ids, String message);

    void onLogImpression(MBridgeIds ids);

    void onLoadSuccessed(MBridgeIds ids);

    void onClose(MBridgeIds ids);

    void showFullScreen(MBridgeIds ids);

    void closeFullScreen(MBridgeIds ids);

    void onLeaveApp(MBridgeIds ids);

    void onClick(MBridgeIds ids);
}
