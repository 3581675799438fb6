/*
 * Base of the home screen. onCreate inflates the home layout, binds the activity with ButterKnife
 * and only then calls initTabs. Subclasses therefore set up their tabs and pager after the layout
 * exists.
 */
package com.vallelia.cleaner;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.anxin.clean.expert.speed.R;
import com.cc.widget.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * The home screen's frame: tabs over a pager, an ad strip and an interstitial container.
 */
public abstract class AbsHomeActivity extends AppCompatActivity {

    TabLayout tabLayout;
    CustomViewPager vpHome;
    FrameLayout flAdWrapper;
    TextView tvPop;
    public ViewGroup interAdContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        initTabs();
    }

    /**
     * Called once per onCreate, after setContentView and binding.
     */
    protected abstract void initTabs();
}
