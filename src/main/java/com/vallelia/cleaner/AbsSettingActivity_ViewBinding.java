/*
 * Binds the toolbar and setting_rv views into AbsSettingActivity's @BindView fields and clears
 * both in unbind. The activity relies on them in onCreate to set the back action and the settings
 * list.
 */
package com.vallelia.cleaner;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.anxin.clean.expert.speed.R;

public class AbsSettingActivity_ViewBinding implements Unbinder {
    private AbsSettingActivity activity;

    @UiThread
    public AbsSettingActivity_ViewBinding(AbsSettingActivity activity, View view) {
        this.activity = activity;

        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.settingRv = Utils.findRequiredViewAsType(view, R.id.setting_rv, "field 'settingRv'", RecyclerView.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        AbsSettingActivity target = this.activity;
        // A second unbind throws because the first one nulls activity, so the binding is released
        // exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        target.toolbar = null;
        target.settingRv = null;
    }
}
