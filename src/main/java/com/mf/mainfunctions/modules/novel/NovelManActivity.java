package com.mf.mainfunctions.modules.novel;

import androidx.appcompat.widget.Toolbar;

import com.mf.mainfunctions.R;
import com.su.bs.ui.activity.BaseFeatureActivity;

/**
 * The novels page, as the advanced tab opens it (extra "jumpFrom", AppState.novelSource set).
 */
public class NovelManActivity extends BaseFeatureActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_titled_page;
    }

    @Override
    protected void findView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.advanced_novel);
        toolbar.setNavigationOnClickListener(v -> finish());
    }
}
