// Part of the stand-ins for the outside ad SDKs: the plain ad that the network stand-ins share.
// Nothing goes online: the ad is a solid view in the network's colour with the word "Ad", and it
// reports clicks, its showing and its closing as the user acts.
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.function.LongConsumer;

public final class PlainAd {

    public static final int SPLASH_SECONDS = 5;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlainAd() {
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    /** The plain ad: a solid view in the given colour with the word "Ad". A null onClick leaves it unclickable. */
    public static TextView adView(Context context, int colour, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setTextSize(28);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(colour);
        view.setMinimumHeight((int) (120 * context.getResources().getDisplayMetrics().density));
        if (onClick != null) view.setOnClickListener(v -> onClick.run());
        return view;
    }

    /** Runs task once, when the view is first on screen. */
    public static void onShown(View view, Runnable task) {
        if (view.isAttachedToWindow()) {
            post(task);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                task.run();
            }

            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** The plain ad with a label in its top corner; the label runs onLabel. */
    public static FrameLayout withLabel(Context context, int colour, Runnable onClick, String label, Runnable onLabel) {
        FrameLayout frame = new FrameLayout(context);
        frame.addView(adView(context, colour, onClick), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView button = new TextView(context);
        button.setText(label);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0xAA000000);
        button.setPadding(24, 12, 24, 12);
        button.setOnClickListener(v -> onLabel.run());
        frame.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return frame;
    }

    /** The plain ad with a close button in its top corner. */
    public static FrameLayout adWithClose(Context context, int colour, Runnable onClick, Runnable onClose) {
        return withLabel(context, colour, onClick, "Close", onClose);
    }

    /**
     * Shows the plain ad full screen over the activity: onShow once it is up, onClick on a tap, onClose
     * when the user closes it. False when the activity is gone.
     */
    public static boolean showDialog(Activity activity, int colour, Runnable onShow, Runnable onClick, Runnable onClose) {
        if (activity == null || activity.isFinishing()) return false;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(adWithClose(activity, colour, onClick, dialog::dismiss));
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        post(onShow);
        return true;
    }

    /**
     * A splash: the plain ad with a skip button. Once on screen it runs onShow and counts down from five
     * seconds, telling onTick the milliseconds left each second. A tap on skip runs onSkip, the end of the
     * count runs onEnd; either removes the view from its parent. The count stops when the view leaves its window.
     */
    public static View splash(Context context, int colour, Runnable onShow, Runnable onClick, LongConsumer onTick,
                              Runnable onSkip, Runnable onEnd) {
        final boolean[] over = new boolean[1];
        final FrameLayout[] holder = new FrameLayout[1];
        Runnable finish = () -> {
            over[0] = true;
            ViewGroup parent = (ViewGroup) holder[0].getParent();
            if (parent != null) parent.removeView(holder[0]);
        };
        FrameLayout frame = withLabel(context, colour, onClick, "Skip " + SPLASH_SECONDS, () -> {
            if (over[0]) return;
            finish.run();
            onSkip.run();
        });
        holder[0] = frame;
        TextView skip = (TextView) frame.getChildAt(1);
        Runnable tick = new Runnable() {
            int left = SPLASH_SECONDS;

            public void run() {
                // A splash taken off the window (its screen closed) counts no further, as a real one stops.
                if (over[0] || !frame.isAttachedToWindow()) return;
                if (left <= 0) {
                    finish.run();
                    onEnd.run();
                    return;
                }
                onTick.accept(left * 1000L);
                skip.setText("Skip " + left--);
                MAIN.postDelayed(this, 1000);
            }
        };
        onShown(frame, () -> {
            onShow.run();
            tick.run();
        });
        return frame;
    }

    /** A splash that closes the same way on skip and at the end of its count. */
    public static View splash(Context context, int colour, Runnable onClick, Runnable onClose) {
        return splash(context, colour, () -> { }, onClick, left -> { }, onClose, onClose);
    }
}
