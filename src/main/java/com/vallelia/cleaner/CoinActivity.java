package com.vallelia.cleaner;

import androidx.appcompat.widget.Toolbar;

import com.anxin.clean.expert.speed.R;

import com.su.bs.ui.activity.BaseFeatureActivity;

/**
 * The coins page that the home tab's coin entry opens.
 */
public class CoinActivity extends BaseFeatureActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_titled_page;
    }

    @Override
    protected void findView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.coin_title);
        toolbar.setNavigationOnClickListener(v -> finish());
    }
}
