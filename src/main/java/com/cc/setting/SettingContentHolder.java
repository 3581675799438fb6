/*
 * Holds one content row's label, switch, divider and version text. ButterKnife fills them in from
 * the row layout when the holder is constructed.
 */
package com.cc.setting;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anxin.clean.expert.speed.R;

class SettingContentHolder
        extends RecyclerView.ViewHolder
{
    @BindView(R.id.item_content_tv)
    TextView itemContentTv;
    @BindView(R.id.switch_view)
    Switch switchView;
    @BindView(R.id.item_content_line)
    View itemContentLine;
    @BindView(R.id.tv_version_name)
    TextView tvVersionName;

    public SettingContentHolder(View view)
    {
        super(view);
        // Binding against itemView, the view passed to super, sets these fields before the adapter
        // reads them.
        ButterKnife.bind(this, itemView);
    }
}
