// Stand-in for the outside WaveView library (no registry serves it): a circle filled with two
// sine waves up to the water level, shifted sideways by the wave shift ratio.
package com.gelitenight.waveview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int behindColor = 0x28FFFFFF;
    private int frontColor = 0x3CFFFFFF;
    private float waterLevelRatio = 0.5f;
    private float waveShiftRatio;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWaterLevelRatio(float ratio) {
        waterLevelRatio = ratio;
        invalidate();
    }

    public void setWaveShiftRatio(float ratio) {
        waveShiftRatio = ratio;
        invalidate();
    }

    /**
     * Sets the colours of the back and the front wave.
     */
    public void a(int behind, int front) {
        behindColor = behind;
        frontColor = front;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Waves are drawn whenever the view has a size, unlike the library, which draws them only
        // after setShowWave(true). The clip shape here is always a circle, with no square option.
        if (w == 0 || h == 0) {
            return;
        }
        canvas.save();
        path.reset();
        path.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        canvas.clipPath(path);
        drawWave(canvas, w, h, behindColor, waveShiftRatio + 0.25f);
        drawWave(canvas, w, h, frontColor, waveShiftRatio);
        canvas.restore();
    }

    private void drawWave(Canvas canvas, int w, int h, int color, float shift) {
        float level = h * (1f - waterLevelRatio);
        float amplitude = h * 0.05f;
        path.reset();
        path.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            path.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * (x / (float) w + shift)));
        }
        path.lineTo(w, h);
        path.close();
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}
