/*
 * Holds a background at one of two colours and fades between them over one second on request. The
 * color field records the last target, so asking for the state already set starts no animation.
 */
package com.wx.widget.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The home tab's backdrop: fades to the junk colour while junk waits and back to the clean colour.
 */
public class ColorChangeBackground extends FrameLayout {
    static final int CLEAN_COLOR = 0xFF1DB779;
    static final int JUNK_COLOR = 0xFFE56158;
    private int color = CLEAN_COLOR;

    public ColorChangeBackground(Context context) {
        this(context, null);
    }

    public ColorChangeBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(color);
    }

    public void showJunkState() {
        changeTo(JUNK_COLOR);
    }

    public void showCleanState() {
        changeTo(CLEAN_COLOR);
    }

    private void changeTo(int target) {
        if (target == color) {
            return;
        }
        // ofArgb interpolates through setBackgroundColor in ARGB space, starting from the last
        // recorded target.
        ObjectAnimator animator = ObjectAnimator.ofArgb(this, "backgroundColor", color, target);
        animator.setDuration(1000);
        animator.start();
        // The target is recorded as soon as the fade starts, so a repeated request during the fade
        // is ignored.
        color = target;
    }
}
