package com.su.bs.ui.activity;

import androidx.appcompat.widget.Toolbar;

import com.su.bs.ui.R;

/**
 * A page of a toolbar only, titled with the page's label in the manifest, whose arrow ends it.
 */
public class TitledPageActivity extends BaseFeatureActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_titled_page;
    }

    @Override
    protected void findView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getTitle());
        toolbar.setNavigationOnClickListener(v -> finish());
    }
}
