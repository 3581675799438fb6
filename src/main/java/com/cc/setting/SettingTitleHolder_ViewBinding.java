/*
 * Assigns the title row's text view to the holder's field by id and throws if it is missing or not
 * a TextView. unbind clears the field and throws on any later call.
 */
package com.cc.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.anxin.clean.expert.speed.R;

public class SettingTitleHolder_ViewBinding implements Unbinder
{
    private SettingTitleHolder target;

    @UiThread
    public SettingTitleHolder_ViewBinding(SettingTitleHolder target, View source)
    {
        this.target = target;

        target.itemTitleTv = Utils.findRequiredViewAsType(source, R.id.item_title_tv, "field 'itemTitleTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        SettingTitleHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target before clearing the field makes every later unbind fail the check
        // above.
        this.target = null;

        target.itemTitleTv = null;
    }
}
