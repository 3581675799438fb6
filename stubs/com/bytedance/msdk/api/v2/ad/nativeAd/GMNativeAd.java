// Stand-in for the outside GroMore mediation SDK: a plain native ad (title "Ad", one large image, no video).
// Express: render() answers onRenderSuccess with the requested size (or -1/-2 when none) and getExpressView()
// is the plain ad view, which reports show when attached, click when tapped and, when a dislike callback is
// set, onSelected from its close mark. Self-render: registerView() paints the main image in the ad colour and
// reports show when the container is attached and click when a click view is tapped.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.sdk.openadsdk.PlainAd;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Every getter returns a fixed value and no field of a served creative, unlike the GroMore SDK,
 * whose native ad reports the description, icon, images and network of the ad it loaded.
 */
public class GMNativeAd {
    private static final int IMAGE_MODE_LARGE = 3;
    private static final int INTERACTION_BROWSER = 3;

    private final Context context;
    private final boolean express;
    private final int width;
    private final int height;
    private GMNativeAdListener listener;
    private GMDislikeCallback dislikeCallback;
    private View expressView;
    private boolean destroyed;

    GMNativeAd(Context context, GMAdSlotNative slot) {
        this.context = context;
        this.express = slot.getAdStyleType() != 1;
        this.width = slot.getWidth();
        this.height = slot.getHeight();
    }

    public String getPreEcpm() {
        return PlainAd.ECPM;
    }

    public boolean isExpressAd() {
        return express;
    }

    public int getAdImageMode() {
        return IMAGE_MODE_LARGE;
    }

    public String getImageUrl() {
        return null;
    }

    public List<String> getImageList() {
        return Collections.emptyList();
    }

    /**
     * The listener is dropped, while the GroMore SDK keeps it to report playback of a video ad.
     */
    public void setVideoListener(GMVideoListener videoListener) {
    }

    public boolean hasDislike() {
        return true;
    }

    /**
     * The activity is ignored: the close mark calls onSelected(0, "close") at once, where the
     * GroMore SDK shows its dislike dialog in that activity first.
     */
    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
        this.dislikeCallback = callback;
    }

    public void setNativeAdListener(GMNativeAdListener listener) {
        this.listener = listener;
    }

    public void render() {
        PlainAd.post(() -> {
            if (!(listener instanceof GMNativeExpressAdListener)) return;
            GMNativeExpressAdListener expressListener = (GMNativeExpressAdListener) listener;
            if (!express || destroyed) {
                expressListener.onRenderFail(null, destroyed ? "ad destroyed" : "not an express ad", -1);
            } else if (width > 0 && height > 0) {
                expressListener.onRenderSuccess(width, height);
            } else {
                expressListener.onRenderSuccess(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
    }

    public View getExpressView() {
        if (!express || destroyed) return null;
        if (expressView == null) {
            expressView = PlainAd.view(context, this::shown, this::clicked, dislikeCallback == null ? null : () -> {
                if (dislikeCallback != null) dislikeCallback.onSelected(0, "close");
            });
        }
        return expressView;
    }

    public void registerView(ViewGroup container, List<View> clickViews, List<View> creativeViews, GMViewBinder binder) {
        View image = binder == null ? null : container.findViewById(binder.mainImageId);
        if (image != null) {
            image.setBackgroundColor(PlainAd.COLOR);
        }
        for (List<View> views : Arrays.asList(clickViews, creativeViews)) {
            if (views == null) continue;
            for (View view : views) {
                if (view != null) view.setOnClickListener(v -> clicked());
            }
        }
        PlainAd.onFirstAttach(container, this::shown);
    }

    private void shown() {
        if (listener != null && !destroyed) listener.onAdShow();
    }

    private void clicked() {
        if (listener != null && !destroyed) listener.onAdClick();
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDescription() {
        return "";
    }

    public String getIconUrl() {
        return null;
    }

    public int getInteractionType() {
        return INTERACTION_BROWSER;
    }

    public String getActionText() {
        return "";
    }

    /**
     * Always 0 here; the GroMore SDK reports the network that filled the ad.
     */
    public int getAdNetworkPlatformId() {
        return 0;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        dislikeCallback = null;
        if (expressView != null && expressView.getParent() instanceof ViewGroup) {
            ((ViewGroup) expressView.getParent()).removeView(expressView);
        }
    }
}
