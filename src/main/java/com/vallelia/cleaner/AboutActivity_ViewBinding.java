/*
 * Binds AboutActivity's views for ButterKnife. It fills the toolbar, rollback, personalSwitch and
 * txtVersion fields and routes taps on the rollback, privacy, service and personal views to
 * AboutActivity.onClick. The four clickable views are kept in fields so unbind can remove their
 * listeners. unbind then clears the fields it set and may be called only once.
 */
package com.vallelia.cleaner;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.anxin.clean.expert.speed.R;

public class AboutActivity_ViewBinding implements Unbinder {

    private AboutActivity activity;
    /**
     * Kept only so unbind can detach the click listeners. The activity's own fields would not
     * cover tv_privacy, tv_service and rl_personal, which have no field there.
     */
    private View rollbackView;
    private View privacyView;
    private View serviceView;
    private View personalView;

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity activity, View v) {
        this.activity = activity;
        activity.toolbar = Utils.findRequiredViewAsType(v, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Each findRequired lookup fails when the id is missing from v. The description string
        // names the field or method in that failure.
        View rvRollback = Utils.findRequiredView(v, R.id.rl_rollback, "field 'rollback' and method 'onClick'");
        rollbackView = rvRollback;
        activity.rollback = rvRollback;
        // Rollback is the only view that is both a field and a click target. The debouncing
        // wrapper forwards each accepted tap to onClick through doClick.
        rvRollback.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        activity.personalSwitch = Utils.findRequiredViewAsType(v, R.id.sw_recommend, "field 'personalSwitch'",
                SwitchCompat.class);

        activity.txtVersion = Utils.findRequiredViewAsType(v, R.id.txt_version, "field 'txtVersion'", TextView.class);
        View tvPrivacy = Utils.findRequiredView(v, R.id.tv_privacy, "method 'onClick'");
        privacyView = tvPrivacy;
        tvPrivacy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        View tvService = Utils.findRequiredView(v, R.id.tv_service, "method 'onClick'");
        serviceView = tvService;
        tvService.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        View rvPersonal = Utils.findRequiredView(v, R.id.rl_personal, "method 'onClick'");
        personalView = rvPersonal;
        rvPersonal.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }

        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AboutActivity target = this.activity;
        // A second unbind finds activity already null and throws, so each binding is cleared
        // exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        target.toolbar = null;
        target.rollback = null;
        target.personalSwitch = null;
        target.txtVersion = null;
        // Removing the listeners stops the views from calling back into the activity after
        // unbinding.
        rollbackView.setOnClickListener(null);
        rollbackView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
        serviceView.setOnClickListener(null);
        serviceView = null;
        personalView.setOnClickListener(null);
        personalView = null;
    }
}
