package com.page;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.anxin.clean.expert.speed.R;
import com.cc.base.BaseActivity;

/**
 * A tool page: a toolbar with the page's title (its label in the manifest) and a back button.
 */
public class PageActivity extends BaseActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_page;
    }

    @Override
    protected void initWidget() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getTitle());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
