/*
 * Looks up each of the content row's four views by id and assigns it to the matching field of the
 * given holder. It fails at once if a view is missing or of the wrong type. unbind clears those
 * fields and drops the holder reference, and it may run only once.
 */
package com.cc.setting;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.anxin.clean.expert.speed.R;

public class SettingContentHolder_ViewBinding implements Unbinder
{
    private SettingContentHolder target;

    @UiThread
    public SettingContentHolder_ViewBinding(SettingContentHolder target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not the given class,
        // and the quoted field name appears in that error.
        target.itemContentTv = Utils.findRequiredViewAsType(source, R.id.item_content_tv, "field 'itemContentTv'", TextView.class);
        target.switchView = Utils.findRequiredViewAsType(source, R.id.switch_view, "field 'switchView'", Switch.class);
        // The divider needs no type check because its field is a plain View.
        target.itemContentLine = Utils.findRequiredView(source, R.id.item_content_line, "field 'itemContentLine'");
        target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        SettingContentHolder target = this.target;
        // A second unbind throws, because the first call sets the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemContentTv = null;
        target.switchView = null;
        target.itemContentLine = null;
        target.tvVersionName = null;
    }
}
