/*
 * A BaseActivity subclass whose overrides repeat the parent's behavior: fakeFinish finishes
 * through the parent, and fitStatusBar makes the status bar transparent and pads the view.
 */
package com.su.bs.ui.activity;

import android.view.View;

import app.helper.ActivityHelper;

public abstract class BaseFeatureActivity extends BaseActivity {

    @Override
    public void fakeFinish() {
        super.fakeFinish();
    }

    @Override
    public void fitStatusBar(View view) {
        ActivityHelper.setStatusBarTransparent(this);
        ActivityHelper.applyStatusBarPadding(this, view);
    }
}
