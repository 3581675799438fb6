/*
 * Checks that calling reset() on SunFlowerView during its colour animation leaves the start colour
 * as the last colour reported. The choreographer is paused, so frames arrive only as the test
 * advances the main looper clock. The start callback records every colour it is given.
 */
package com.wx.widget.view.cleanbutton;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SunFlowerViewTest {

    @Test
    public void resetDuringTheColorAnimationKeepsTheStartColor() {
        // animation frames come only as the clock is moved on
        ShadowChoreographer.setPaused(true);
        int startColor = Color.parseColor("#00932B");
        SunFlowerView view = new SunFlowerView(RuntimeEnvironment.getApplication(), null);
        List<Integer> colors = new ArrayList<>();
        view.start(color -> {
            colors.add(color);
            return Unit.INSTANCE;
        });
        // into the blend from the start color towards the middle one
        while (colors.isEmpty() || colors.get(colors.size() - 1) == startColor) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        view.reset();
        // Five seconds of clock lets any frames still scheduled after reset run before the last
        // colour is checked.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(startColor, (int) colors.get(colors.size() - 1));
    }
}
