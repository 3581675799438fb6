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

public final class PlainAd {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlainAd() {
    }

    public static void post(Runnable task) {
        MAIN.post(task);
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

    /** The plain ad with a close button in its top corner. */
    public static FrameLayout adWithClose(Context context, int colour, Runnable onClick, Runnable onClose) {
        FrameLayout frame = new FrameLayout(context);
        frame.addView(adView(context, colour, onClick), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView close = new TextView(context);
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0xAA000000);
        close.setPadding(24, 12, 24, 12);
        close.setOnClickListener(v -> onClose.run());
        frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return frame;
    }

    /** Shows the plain ad full screen over the activity; dismissing it runs onClose. */
    public static Dialog showDialog(Activity activity, int colour, Runnable onClick, Runnable onClose) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(adWithClose(activity, colour, onClick, dialog::dismiss));
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        return dialog;
    }

    /** A splash: the plain ad with a skip button counting down from 5; skip or the end of the count closes it. */
    public static View splash(Context context, int colour, Runnable onClick, Runnable onClose) {
        FrameLayout frame = adWithClose(context, colour, onClick, () -> { });
        TextView skip = (TextView) frame.getChildAt(1);
        Runnable countdown = new Runnable() {
            int left = 5;
            boolean closed;

            public void run() {
                if (closed) return;
                if (left <= 0 || skip.getTag() != null) {
                    closed = true;
                    MAIN.removeCallbacks(this);
                    if (frame.getParent() != null) ((ViewGroup) frame.getParent()).removeView(frame);
                    onClose.run();
                    return;
                }
                skip.setText("Skip " + left--);
                MAIN.postDelayed(this, 1000);
            }
        };
        skip.setOnClickListener(v -> {
            skip.setTag(Boolean.TRUE);
            countdown.run();
        });
        countdown.run();
        return frame;
    }
}
