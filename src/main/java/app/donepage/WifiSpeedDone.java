/*
 * Plays the finished screen for a Wi-Fi speed test. It logs two start events, writes the done text
 * and hides the star wrapper, then scales the icon up from zero with overshoot while the text
 * fades in, and afterwards fades the star wrapper in. A single AnimatorSet, delayed 500 ms, orders
 * the steps, and listeners set each view visible as its part begins.
 */
package app.donepage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.mf.mainfunctions.R;

import app.EventLogger;

public class WifiSpeedDone extends DonePage {
    /**
     * These are kept as fields so the listener null checks read the current values at callback
     * time.
     */
    private AppCompatImageView iconView;
    private TextView descView;

    public WifiSpeedDone(Context context) {
        super(context);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindView(View view, Object arg, boolean fromUser) {
        view.setVisibility(View.VISIBLE);

        EventLogger.log("DonePage_WifiSpeed_Started");
        EventLogger.log("DonePage_Started", "Func=wifiSpeed");

        iconView = view.findViewById(R.id.cleaning_middle_pic);
        descView = view.findViewById(R.id.cleaning_middle_desc);
        FrameLayout star = view.findViewById(R.id.fl_star_wrapper);

        // The wrapper is hidden here and made visible only when starA begins, so the stars never
        // appear before the icon.
        star.setVisibility(View.GONE);
        descView.setText("Wi-Fi测速已完成");

        ObjectAnimator iconX = ObjectAnimator.ofFloat(iconView, View.SCALE_X, 0, 1);
        ObjectAnimator iconY = ObjectAnimator.ofFloat(iconView, View.SCALE_Y, 0, 1);
        // One duration serves as the start delay and for every animator, so the timeline has two
        // 500 ms phases after a 500 ms wait.
        long time = 500;
        iconX.setDuration(time);
        iconY.setDuration(time);
        iconX.setInterpolator(new OvershootInterpolator());
        iconY.setInterpolator(new OvershootInterpolator());

        ObjectAnimator descA = ObjectAnimator.ofFloat(descView, "alpha", 0, 1);
        descA.setDuration(time);
        descA.setTarget(descView);

        // The clone is taken while descA has no listener yet. A clone copies the listeners present
        // at that moment, so this order keeps descA's visibility listener off the star wrapper.
        ObjectAnimator starA = descA.clone();
        starA.setTarget(star);
        starA.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (star != null) {
                    star.setVisibility(View.VISIBLE);
                }
            }
        });
        iconX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (iconView == null) {
                    return;
                }
                view.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.VISIBLE);
            }
        });
        descA.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (descView == null) {
                    return;
                }
                descView.setVisibility(View.VISIBLE);
            }
        });
        AnimatorSet set = new AnimatorSet();
        // before() binds starA to iconX, the played animator. iconX, iconY and descA run from 500
        // to 1000 ms, and starA from 1000 to 1500 ms.
        set.play(iconX).with(iconY).with(descA).before(starA);
        set.setStartDelay(time);
        set.start();
    }
}
