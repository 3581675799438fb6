// Stand-in for the outside Baidu ad SDK: the plain ad of this stand-in and its helpers. Nothing goes
// online: answers are posted to the main thread, and the ad is a solid coloured view with the word "Ad".
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

final class StandIn {

    static final int EMPTY_ID_CODE = 1001;
    static final String EMPTY_ID_MESSAGE = "empty ad place id";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandIn() {
    }

    static void post(Runnable task) {
        MAIN.post(task);
    }

    static boolean isEmpty(String id) {
        return id == null || id.isEmpty();
    }

    /** The plain ad: a solid coloured view with the word "Ad". */
    static TextView adView(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setTextSize(28);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFFD32F2F);
        view.setMinimumHeight((int) (120 * context.getResources().getDisplayMetrics().density));
        return view;
    }

    /** Clicks on the given views run onClick; the first time view is on screen runs onShown. */
    static void bind(View view, List<View> clickViews, List<View> creativeViews, Runnable onClick, Runnable onShown) {
        View.OnClickListener click = v -> onClick.run();
        if (clickViews != null) for (View v : clickViews) if (v != null) v.setOnClickListener(click);
        if (creativeViews != null) for (View v : creativeViews) if (v != null) v.setOnClickListener(click);
        if (view.isAttachedToWindow()) {
            post(onShown);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onShown.run();
            }

            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
