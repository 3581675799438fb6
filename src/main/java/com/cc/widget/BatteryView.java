package com.cc.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A battery drawn as an outline filled from the bottom to its level in percent; while charging the
 * fill rises from empty to the level again and again.
 */
public class BatteryView extends View {
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int level;
    private float shown = 1f;
    private ValueAnimator charging;

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(6);
        outline.setColor(Color.WHITE);
        fill.setColor(Color.parseColor("#4CAF50"));
    }

    public void setLevelHeight(int level) {
        this.level = Math.max(0, Math.min(100, level));
        invalidate();
    }

    public void startChargingAnimation() {
        if (charging != null) {
            return;
        }
        charging = ValueAnimator.ofFloat(0f, 1f).setDuration(1500);
        charging.setRepeatCount(ValueAnimator.INFINITE);
        charging.addUpdateListener(a -> {
            shown = (float) a.getAnimatedValue();
            invalidate();
        });
        charging.start();
    }

    public void stopChargingAnimation() {
        if (charging != null) {
            charging.cancel();
            charging = null;
        }
        shown = 1f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopChargingAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float cap = h / 12;
        canvas.drawRect(w / 3, 3, w * 2 / 3, cap, outline);
        canvas.drawRect(3, cap, w - 3, h - 3, outline);
        float top = h - 6 - (h - cap - 9) * level / 100f * shown;
        canvas.drawRect(6, top, w - 6, h - 6, fill);
    }
}
