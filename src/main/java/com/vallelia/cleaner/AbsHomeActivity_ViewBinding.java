/*
 * Binds five required views of AbsHomeActivity into its fields and clears them again in unbind; no
 * click listeners are involved. Several ids differ from the field names: vp_home fills vpHome,
 * fl_ad fills flAdWrapper, tv_earn_pop fills tvPop and home_ad_container fills interAdContainer.
 */
package com.vallelia.cleaner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.anxin.clean.expert.speed.R;
import com.cc.widget.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

public class AbsHomeActivity_ViewBinding implements Unbinder {
    private AbsHomeActivity activity;

    @UiThread
    public AbsHomeActivity_ViewBinding(AbsHomeActivity activity, View view) {
        this.activity = activity;

        // Each lookup fails with the quoted field name if the id is missing or the view has
        // another type.
        activity.tabLayout = Utils.findRequiredViewAsType(view, R.id.tabLayout, "field 'tabLayout'",
                TabLayout.class);
        activity.vpHome = Utils.findRequiredViewAsType(view, R.id.vp_home, "field 'vpHome'",
                CustomViewPager.class);
        activity.flAdWrapper = Utils.findRequiredViewAsType(view, R.id.fl_ad, "field 'flAdWrapper'",
                FrameLayout.class);
        activity.tvPop = Utils.findRequiredViewAsType(view, R.id.tv_earn_pop, "field 'tvPop'",
                TextView.class);
        activity.interAdContainer = Utils.findRequiredViewAsType(view, R.id.home_ad_container, "field 'interAdContainer'",
                ViewGroup.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AbsHomeActivity target = this.activity;
        // Calling unbind twice throws, because the first call sets activity to null. Only the
        // activity's fields are cleared, since no listeners were set.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        target.tabLayout = null;
        target.vpHome = null;
        target.flAdWrapper = null;
        target.tvPop = null;
        target.interAdContainer = null;
    }
}
