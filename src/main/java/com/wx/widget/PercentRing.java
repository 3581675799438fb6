package com.wx.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring split into coloured arcs, one per share given to setPercent (each a fraction of the
 * whole, drawn clockwise from the top). The colours follow the Advanced tab's storage rows: apps,
 * big files, caches, free.
 */
public class PercentRing extends View {
    private static final int[] COLORS = {0xFFE56158, 0xFFF9A824, 0xFF01D6BF, 0xFFE9EEED};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float[] percent = new float[0];

    public PercentRing(Context context) {
        this(context, null);
    }

    public PercentRing(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setPercent(float... percent) {
        this.percent = percent == null ? new float[0] : percent.clone();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 8;
        paint.setStrokeWidth(stroke);
        float left = (getWidth() - size) / 2 + stroke / 2;
        float top = (getHeight() - size) / 2 + stroke / 2;
        bounds.set(left, top, left + size - stroke, top + size - stroke);
        float start = -90;
        for (int i = 0; i < percent.length; i++) {
            float sweep = Math.max(0, percent[i]) * 360;
            paint.setColor(COLORS[i % COLORS.length]);
            canvas.drawArc(bounds, start, sweep, false, paint);
            start += sweep;
        }
    }
}
