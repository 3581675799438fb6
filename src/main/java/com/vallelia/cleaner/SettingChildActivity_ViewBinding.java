/*
 * Binds SettingChildActivity's toolbar and recycler_view into its toolbar and recyclerView fields,
 * failing when either id is missing or has another type, and nulls both in unbind.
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

public class SettingChildActivity_ViewBinding implements Unbinder {
    private SettingChildActivity target;

    @UiThread
    public SettingChildActivity_ViewBinding(SettingChildActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingChildActivity target = this.target;
        // Unbind may run only once: the first call nulls target, so a repeat throws instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.recyclerView = null;
    }
}
