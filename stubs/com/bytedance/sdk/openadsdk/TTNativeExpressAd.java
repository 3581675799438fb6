// Stand-in for the outside Pangle (TT) ad SDK: a plain express (template) ad. render() answers onRenderSuccess
// with the requested size; its view reports show when attached, click when tapped, and, through the close
// mark, removes itself and reports onAdDismiss to an AdInteractionListener (interstitial use).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {
    private final Context context;
    private final float width;
    private final float height;
    private ExpressAdInteractionListener listener;
    private View view;

    TTNativeExpressAd(Context context, float width, float height) {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        PlainAd.post(() -> {
            if (listener != null) listener.onRenderSuccess(getExpressAdView(), width, height);
        });
    }

    /** The rendered view, for the wrapper that puts it on screen. */
    public View getExpressAdView() {
        if (view == null) {
            view = PlainAd.view(context, () -> {
                if (listener != null) listener.onAdShow(view, 0);
            }, () -> {
                if (listener != null) listener.onAdClicked(view, 0);
            }, this::close);
        }
        return view;
    }

    private void close() {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (listener instanceof AdInteractionListener) {
            ((AdInteractionListener) listener).onAdDismiss();
        }
    }
}
