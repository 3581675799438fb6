// Stand-in for the outside Sigmob ad SDK: a loaded native ad, the plain "Ad" (one single-image
// pattern whose image is a solid colour). connectAdToView draws it with the app's render; the views
// bound for interaction report the exposure when on screen and clicks when tapped.
package com.sigmob.windad.natives;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sigmob.windad.StandIn;
import com.sigmob.windad.WindAdError;

import java.util.List;

public class NativeADData {

    NativeADData() {
    }

    public int getAdPatternType() {
        return 1;
    }

    public String getIconUrl() {
        return null;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDesc() {
        return null;
    }

    public String getCTAText() {
        return "Open";
    }

    public void connectAdToView(Activity activity, WindNativeAdContainer container, WindNativeAdRender<NativeADData> render) {
        View view = render.createView(activity, getAdPatternType());
        container.removeAllViews();
        container.addView(view);
        render.renderAdView(view, this);
    }

    public void bindViewForInteraction(Context context, View view, List<View> clickViews, List<View> creativeViews,
                                       View dislikeView, NativeADEventListener listener) {
        View.OnClickListener click = v -> listener.onADClicked();
        for (View v : clickViews) if (v != null) v.setOnClickListener(click);
        if (creativeViews != null) for (View v : creativeViews) if (v != null) v.setOnClickListener(click);
        StandIn.onShown(view, listener::onADExposed);
    }

    public void bindImageViews(Context context, List<ImageView> imageViews, int defaultImageRes) {
        for (ImageView imageView : imageViews) imageView.setImageDrawable(new ColorDrawable(StandIn.COLOUR));
    }

    public void bindMediaView(Context context, ViewGroup mediaContainer, NativeADMediaListener listener) {
        mediaContainer.removeAllViews();
        mediaContainer.addView(StandIn.adView(context, null));
    }

    public interface NativeADMediaListener {
        void onVideoLoad();

        void onVideoError(WindAdError error);

        void onVideoStart();

        void onVideoResume();

        void onVideoPause();

        void onVideoCompleted();
    }
}
