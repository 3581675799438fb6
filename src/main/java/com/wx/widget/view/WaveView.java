/*
 * Draws circles that grow and fade, centred in the view. While running is set, the creator
 * runnable adds a start time to circles no more than once per speed ms and reposts itself. onDraw
 * turns each start time into a fraction of duration, draws the live circles, drops finished ones
 * and redraws every 16 ms while any remain. stop() only clears the flag, so the pending post runs
 * once more and ends the loop; clear() also removes that post and the circles.
 */
package com.wx.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ripples around the clean button: while running, a circle starts every speed ms at the initial
 * radius and grows to the view's edge over duration ms, fading out.
 * start() starts, stop() stops new circles and lets the others finish, clear() clears at once.
 */
public class WaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Creation times in ms from System.currentTimeMillis, oldest first; each entry is one circle.
     */
    private final List<Long> circles = new ArrayList<>();
    private float initialRadius;
    private long duration = 2000;
    private int speed = 500;
    private int maxAlpha = 255;
    private boolean running;
    private long lastCreate;

    private final Runnable creator = new Runnable() {
        @Override
        public void run() {
            if (running) {
                long now = System.currentTimeMillis();
                // The gap check keeps circles at least speed ms apart even when run is called
                // sooner than its own delay, as start() does right after a stop.
                if (now - lastCreate >= speed) {
                    circles.add(now);
                    lastCreate = now;
                }
                postDelayed(this, speed);
                invalidate();
            }
        }
    };

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setRippleMaxAlpha(int alpha) {
        maxAlpha = alpha;
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setInitialRadius(float radius) {
        initialRadius = radius;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void start() {
        if (!running) {
            running = true;
            creator.run();
        }
    }

    public void stop() {
        running = false;
    }

    public void clear() {
        running = false;
        circles.clear();
        removeCallbacks(creator);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the smaller side: the largest circle that fits the view.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        long now = System.currentTimeMillis();
        Iterator<Long> it = circles.iterator();
        while (it.hasNext()) {
            // Example: with duration 2000, a circle made 500 ms ago has part 0.25, so its alpha is
            // 75% of maxAlpha and its radius a quarter of the way from initialRadius to maxRadius.
            float part = (now - it.next()) / (float) duration;
            if (part >= 1f) {
                it.remove();
                continue;
            }
            paint.setAlpha((int) (maxAlpha * (1f - part)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f,
                    initialRadius + (maxRadius - initialRadius) * part, paint);
        }
        // The view keeps invalidating itself only while circles remain, so an idle view stops
        // redrawing.
        if (!circles.isEmpty()) {
            postInvalidateDelayed(16);
        }
    }
}
