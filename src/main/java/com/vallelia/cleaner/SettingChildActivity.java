/*
 * Shows a list of setting rows handed over by the page that opened it. initWidget takes the title
 * from the title extra and makes the toolbar arrow finish the page. It then reads the settingsBean
 * extra as a serialized list and gives it to a SettingAdapter in a vertical list. Each resume
 * redraws every row, so state changed while the page was hidden shows on return.
 */
package com.vallelia.cleaner;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.anxin.clean.expert.speed.R;
import com.b.common.manager.SettingBean;
import com.cc.base.BaseActivity;
import com.cc.setting.SettingAdapter;

import java.util.List;

/**
 * A settings page of its own: the rows in the extra "settingsBean" under the title in "title".
 */
public class SettingChildActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private SettingAdapter settingAdapter;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_setting_child;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initWidget() {
        toolbar.setTitle(getIntent().getStringExtra("title"));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Unchecked cast: the extra must hold a List of SettingBean, or this line throws
        // ClassCastException. A missing extra reaches the adapter as null.
        List<SettingBean> settingBeans = (List<SettingBean>) getIntent().getSerializableExtra("settingsBean");
        settingAdapter = new SettingAdapter(this, settingBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(settingAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        settingAdapter.notifyDataSetChanged();
    }
}
