/*
 * Assigns the four view fields of a PhoneBoostViewHolder from a row view and clears them again on
 * unbind. The row must contain all four ids with matching view types, because
 * findRequiredViewAsType throws on a missing or wrongly typed view and names the field in its
 * message.
 */
package com.cc.boost;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.anxin.clean.expert.speed.R;

public class PhoneBoostViewHolder_ViewBinding implements Unbinder {
    private PhoneBoostViewHolder target;

    @UiThread
    public PhoneBoostViewHolder_ViewBinding(PhoneBoostViewHolder target, View source) {
        this.target = target;

        target.mAppIcon = Utils.findRequiredViewAsType(source, R.id.app_icon, "field 'mAppIcon'", ImageView.class);
        target.mAppName = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'mAppName'", TextView.class);
        target.mAppSize = Utils.findRequiredViewAsType(source, R.id.app_size, "field 'mAppSize'", TextView.class);
        target.mAppCheck = Utils.findRequiredViewAsType(source, R.id.app_check, "field 'mAppCheck'", AppCompatCheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhoneBoostViewHolder target = this.target;
        // target doubles as the bound flag, so a second unbind throws instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAppIcon = null;
        target.mAppName = null;
        target.mAppSize = null;
        target.mAppCheck = null;
    }
}
