// Stand-in helper for the outside GDT (Tencent) ad SDK, which no registry serves. It never goes online:
// it posts the SDK's answers to the main thread and shows the shared plain ad (standin.PlainAd) in this
// network's colour, in place, full screen in a dialog, or as a splash with a counting skip button.
package com.qq.e.comm.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.function.LongConsumer;

import standin.PlainAd;

public final class StandIn {
    public static final int COLOUR = 0xFF1565C0;
    public static final int EMPTY_ID_CODE = 1001;
    public static final String EMPTY_ID_MESSAGE = "empty pos id";
    /** The eCPM level every plain ad answers. */
    public static final String ECPM_LEVEL = "100";

    private StandIn() {
    }

    public static void post(Runnable task) {
        PlainAd.post(task);
    }

    public static boolean isEmpty(String posId) {
        return posId == null || posId.trim().isEmpty();
    }

    public static TextView adView(Context context, Runnable onClick) {
        return PlainAd.adView(context, COLOUR, onClick);
    }

    public static void whenShown(View view, Runnable task) {
        PlainAd.onShown(view, task);
    }

    public static FrameLayout withLabel(Context context, Runnable onClick, String label, Runnable onLabel) {
        return PlainAd.withLabel(context, COLOUR, onClick, label, onLabel);
    }

    public static boolean showDialog(Activity activity, Runnable onShow, Runnable onClick, Runnable onClose) {
        return PlainAd.showDialog(activity, COLOUR, onShow, onClick, onClose);
    }

    public static View splash(Context context, Runnable onShow, Runnable onClick, LongConsumer onTick, Runnable onSkip,
                              Runnable onEnd) {
        return PlainAd.splash(context, COLOUR, onShow, onClick, onTick, onSkip, onEnd);
    }
}
