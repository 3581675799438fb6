/*
 * Shows the finished state of a junk-cleanup done page. It logs three start events, then fades in
 * the description and icon together and, once they finish, fades in three star images to different
 * final alphas. One AnimatorSet, started after a 500 ms delay, drives all of it.
 */
package app.donepage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.mf.mainfunctions.R;

import app.EventLogger;

public class WeChatJunkDone extends DonePage {
    /**
     * These are fields because the icon animation's listener reads them when it fires, not when
     * bindView ran.
     */
    private AppCompatTextView descView;
    private AppCompatImageView iconView;

    public WeChatJunkDone(Context context) {
        super(context);
    }

    @Override
    protected void bindView(View view, Object arg, boolean fromUser) {
        view.setVisibility(View.VISIBLE);

        EventLogger.log("DonePage_WeChat_Started");
        EventLogger.log("DonePage_Started", "Func=WeChat");
        EventLogger.log("WeChat_DoneAnimation_Show");

        iconView = view.findViewById(R.id.app_wx_junk_done_iv);
        descView = view.findViewById(R.id.app_wx_junk_desc);
        AppCompatImageView star1 = view.findViewById(R.id.app_wx_junk_star1);
        AppCompatImageView star2 = view.findViewById(R.id.app_wx_junk_star2);
        AppCompatImageView star3 = view.findViewById(R.id.app_wx_junk_star3);

        ObjectAnimator descA = ObjectAnimator.ofFloat(descView, "alpha", 0, 1);
        descA.setDuration(500);
        descA.setTarget(descView);

        // A clone keeps the 0 to 1 alpha and the 500 ms duration; only the target changes. Cloning
        // happens before any listener is added, so the clones carry none.
        ObjectAnimator imageA = descA.clone();
        imageA.setTarget(iconView);

        ObjectAnimator star1A = descA.clone();
        star1A.setTarget(star1);

        // The second and third stars end semi-transparent, at 0.8 and 0.5, unlike the first star's
        // full 1.
        ObjectAnimator star2A = ObjectAnimator.ofFloat(star2, "alpha", 0, 0.8f);
        star2A.setDuration(500);
        star2A.setTarget(star2);

        ObjectAnimator star3A = ObjectAnimator.ofFloat(star3, "alpha", 0, 0.5f);
        star3A.setDuration(500);
        star3A.setTarget(star3);

        // This one listener switches all visibility: description and icon at the start of the
        // fade, and all stars at its end, right when their own fades begin.
        imageA.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                descView.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                star1.setVisibility(View.VISIBLE);
                star2.setVisibility(View.VISIBLE);
                star3.setVisibility(View.VISIBLE);
            }
        });
        AnimatorSet set = new AnimatorSet();
        // Every before() attaches to descA, the animator passed to play(), so the three star fades
        // start together once descA ends. With the 500 ms start delay, description and icon run
        // from 500 to 1000 ms and the stars from 1000 to 1500 ms.
        set.play(descA).with(imageA).before(star1A).before(star2A).before(star3A);
        set.setStartDelay(500);
        set.start();
    }
}
