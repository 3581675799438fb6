// Stand-in for the outside Baidu ad SDK: the plain ad of this stand-in and its helpers. Nothing goes
// online: answers are posted to the main thread, and the ad is a solid coloured view with the word "Ad".
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import standin.PlainAd;

final class StandIn {

    static final int EMPTY_ID_CODE = 1001;
    static final String EMPTY_ID_MESSAGE = "empty ad place id";

    private StandIn() {
    }

    static void post(Runnable task) {
        PlainAd.post(task);
    }

    static boolean isEmpty(String id) {
        return id == null || id.isEmpty();
    }

    /** The plain ad: a solid coloured view with the word "Ad". */
    static TextView adView(Context context) {
        return PlainAd.adView(context, 0xFFD32F2F, null);
    }

    /** Clicks on the given views run onClick; the first time view is on screen runs onShown. */
    static void bind(View view, List<View> clickViews, List<View> creativeViews, Runnable onClick, Runnable onShown) {
        View.OnClickListener click = v -> onClick.run();
        if (clickViews != null) for (View v : clickViews) if (v != null) v.setOnClickListener(click);
        if (creativeViews != null) for (View v : creativeViews) if (v != null) v.setOnClickListener(click);
        PlainAd.onShown(view, onShown);
    }
}
