/*
 * Builds the dialog from the dialog_confirm layout in the constructor, looks up its four text
 * views once and wires both buttons to pass taps to whatever listener is set at the moment of the
 * tap. The setters only change texts, except setTitle, which also makes the title view visible; it
 * is the only place here that touches that view's visibility. Callback adds nothing to
 * OnButtonClickListener and can be passed wherever one is expected.
 */
package com.wx.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.wx.widget.R;

/**
 * A dialog with an optional title, a message and cancel/confirm buttons; the listener hears which
 * button was pressed. The texts are set by resource id or as strings.
 */
public class ConfirmDialog extends Dialog {

    private final TextView tvTitle;
    private final TextView tvDescription;
    private final TextView btnCancel;
    private final TextView btnConfirm;
    private OnButtonClickListener listener;

    public ConfirmDialog(Context context) {
        super(context);
        // The layout must be set before the findViewById calls, or they find no views.
        setContentView(R.layout.dialog_confirm);
        tvTitle = findViewById(R.id.tv_confirm_title);
        tvDescription = findViewById(R.id.tv_confirm_desc);
        btnCancel = findViewById(R.id.btn_cancel);
        btnConfirm = findViewById(R.id.btn_confirm);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so setListener may be called after
                // construction; with no listener set, a tap does nothing in this code.
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    /**
     * Overrides Dialog's title so the text goes into the layout's own title view instead of the
     * window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
    }

    public void setDescription(int resId) {
        tvDescription.setText(resId);
    }

    public void setMessage(String message) {
        tvDescription.setText(message);
    }

    public void setCancelText(int resId) {
        btnCancel.setText(resId);
    }

    public void setNegativeText(String text) {
        btnCancel.setText(text);
    }

    public void setConfirmText(int resId) {
        btnConfirm.setText(resId);
    }

    public void setPositiveText(String text) {
        btnConfirm.setText(text);
    }

    public void setListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public interface OnButtonClickListener {
        void onCancel();

        void onConfirm();
    }

    public interface Callback extends OnButtonClickListener {
    }
}
