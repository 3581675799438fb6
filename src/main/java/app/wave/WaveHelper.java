/*
 * Drives a WaveView's sideways shift with an endlessly repeating linear animator that start() and
 * stop() control.
 */
package app.wave;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.gelitenight.waveview.library.WaveView;

/**
 * Keeps the button's waves moving sideways while started.
 */
public class WaveHelper {
    private final ObjectAnimator animator;

    public WaveHelper(WaveView waveView) {
        // The animator updates the view through its waveShiftRatio property, moving from 0 to 1
        // and then starting over.
        animator = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1500);
        animator.setInterpolator(new LinearInterpolator());
    }

    public void start() {
        animator.start();
    }

    public void stop() {
        // cancel() leaves the waves at their current shift.
        animator.cancel();
    }
}
