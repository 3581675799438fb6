// Stand-in for the outside Baidu ad SDK: a loaded native feed ad, the plain "Ad". getAdView gives the
// plain view; registered views report the exposure when on screen and clicks when tapped.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeResponse {

    NativeResponse() {
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDesc() {
        return "";
    }

    /** The plain ad view, for an app that draws no layout of its own. */
    public View getAdView(Context context) {
        return StandIn.adView(context);
    }

    public void registerViewForInteraction(View view, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        StandIn.bind(view, clickViews, creativeViews, listener::onAdClick, listener::onADExposed);
    }

    public interface AdInteractionListener {
        void onADExposed();

        void onAdClick();
    }
}
