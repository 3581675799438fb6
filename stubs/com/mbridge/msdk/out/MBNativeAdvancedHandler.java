// Stand-in for the outside Mintegral (MBridge) ad SDK: ready-made native ad. load() answers on the main
// thread (loaded, or an error for an empty unit id); getAdViewGroup() gives the plain ad at the set
// size, which reports the impression when on screen, clicks when tapped, and close from its close button.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MBNativeAdvancedHandler {
    private final Activity activity;
    private final String unitId;
    private final MBridgeIds ids;
    private NativeAdvancedAdListener listener;
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean closeButton;
    private boolean loaded;
    private ViewGroup adView;

    public MBNativeAdvancedHandler(Activity activity, String placementId, String unitId) {
        this.activity = activity;
        this.unitId = unitId;
        this.ids = new MBridgeIds(placementId, unitId);
        StandIn.watch(activity);
    }

    public void setNativeViewSize(int widthPx, int heightPx) {
        this.width = widthPx;
        this.height = heightPx;
    }

    public void setCloseButtonState(MBMultiStateEnum state) {
        closeButton = state == MBMultiStateEnum.positive;
    }

    /** The plain ad has no sound, so this changes nothing. */
    public void setPlayMuteState(int muteState) {
    }

    /** The plain ad has no video, so this changes nothing. */
    public void autoLoopPlay(int loopMode) {
    }

    public void setAdListener(NativeAdvancedAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandIn.post(() -> {
            loaded = !StandIn.isEmpty(unitId);
            if (listener == null) return;
            if (loaded) {
                listener.onLoadSuccessed(ids);
            } else {
                listener.onLoadFailed(ids, StandIn.EMPTY_ID_MESSAGE);
            }
        });
    }

    /** The loaded ad's view, to be added to a container; null before a successful load. */
    public ViewGroup getAdViewGroup() {
        if (!loaded) return null;
        if (adView == null) {
            Runnable onClick = () -> {
                if (listener != null) listener.onClick(ids);
            };
            Runnable onClose = () -> {
                if (adView.getParent() != null) ((ViewGroup) adView.getParent()).removeView(adView);
                if (listener != null) listener.onClose(ids);
            };
            if (closeButton) {
                adView = StandIn.adWithClose(activity, onClick, onClose);
            } else {
                adView = new FrameLayout(activity);
                adView.addView(StandIn.adView(activity, onClick));
            }
            adView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            StandIn.onShown(adView, () -> {
                if (listener != null) listener.onLogImpression(ids);
            });
        }
        return adView;
    }
}
