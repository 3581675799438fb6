/*
 * Bottom-sheet dialog that shows a description with one colored run of text and two buttons. The
 * callers supply the button handlers through chainable setters. The setters only store the
 * listeners, and initView attaches whatever is stored when it runs. A listener set after that is
 * never attached to its button.
 */
package com.cc.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.anxin.clean.expert.speed.R;
import com.blankj.utilcode.util.StringUtils;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.wx.widget.dialog.BaseBottomSheetDialog;

public final class RollbackConfirmDialog extends BaseBottomSheetDialog {

    private View.OnClickListener onConfirmListener;
    private View.OnClickListener onCancelListener;

    public RollbackConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_rollback_confirm;
    }

    @Override
    protected void initView() {
        String desc = StringUtils.getString(R.string.rollback_desc);
        TextView descView = (TextView) findViewById(com.vallelia.cleaner.R.id.txt_rollback_desc);
        SpannableString spannableString = new SpannableString(desc);
        // Colors the characters at indices 89 through 94; the end index 95 is exclusive. setSpan
        // throws IndexOutOfBoundsException if the description has fewer than 95 characters, so
        // edits to that string must keep the range valid.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppProxy.getAppContext(),R.color.colorPrimary)), 89, 95, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        descView.setText(spannableString);

        // A listener that was never set is null here, which leaves that button with no click
        // action.
        findViewById(com.vallelia.cleaner.R.id.btn_confirm).setOnClickListener(onConfirmListener);
        findViewById(com.vallelia.cleaner.R.id.btn_cancel).setOnClickListener(onCancelListener);
    }

    public final RollbackConfirmDialog setOnCancelClickedListener(View.OnClickListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    public final RollbackConfirmDialog setOnConfirmClickedListener(View.OnClickListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }
}
