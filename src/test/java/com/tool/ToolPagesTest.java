/*
 * Opens the ruler and cup screens through full activity setup and checks that each toolbar carries
 * its page title. The titles are compared as plain strings, "Ruler" and "Cup", read from the
 * toolbar each layout holds under R.id.toolbar.
 */
package com.tool;

import androidx.appcompat.widget.Toolbar;

import com.anxin.clean.expert.speed.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ToolPagesTest {

    @Test
    public void rulerAndCupOpenAsTitledPages() {
        RulerActivity ruler = Robolectric.buildActivity(RulerActivity.class).setup().get();
        Toolbar toolbar = ruler.findViewById(R.id.toolbar);
        assertEquals("Ruler", toolbar.getTitle().toString());

        CupActivity cup = Robolectric.buildActivity(CupActivity.class).setup().get();
        assertEquals("Cup", ((Toolbar) cup.findViewById(R.id.toolbar)).getTitle().toString());
    }
}
