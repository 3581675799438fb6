/*
 * Shows RollbackConfirmDialog over a RulerActivity. It checks that the description colors exactly
 * one span, over the word "closes", and that the confirm and cancel buttons call the listeners set
 * through the chained setters.
 */
package com.cc.dialog;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.tool.RulerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RollbackConfirmDialogTest {

    @Test
    public void sheetShowsTheWarningAndPassesTheButtonsToTheCaller() {
        RulerActivity host = Robolectric.buildActivity(RulerActivity.class).setup().get();
        AtomicInteger confirmed = new AtomicInteger();
        AtomicInteger cancelled = new AtomicInteger();
        RollbackConfirmDialog dialog = new RollbackConfirmDialog(host);
        dialog.setOnConfirmClickedListener(v -> confirmed.incrementAndGet())
                .setOnCancelClickedListener(v -> cancelled.incrementAndGet())
                .show();

        TextView desc = dialog.findViewById(com.vallelia.cleaner.R.id.txt_rollback_desc);
        Spanned text = (Spanned) desc.getText();
        // Looks at colored spans over the whole text; one span is expected.
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals("closes", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());

        // Each click reaches only its own listener, exactly once.
        dialog.findViewById(com.vallelia.cleaner.R.id.btn_confirm).performClick();
        assertEquals(1, confirmed.get());
        assertEquals(0, cancelled.get());
        dialog.findViewById(com.vallelia.cleaner.R.id.btn_cancel).performClick();
        assertEquals(1, cancelled.get());
        // Clicking either button leaves the dialog showing, so closing it is up to the listeners.
        assertTrue(dialog.isShowing());
    }
}
