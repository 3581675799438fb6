/*
 * Holds the title row's single text view, which ButterKnife fills in from the passed layout when
 * the holder is created.
 */
package com.cc.setting;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anxin.clean.expert.speed.R;

class SettingTitleHolder
        extends RecyclerView.ViewHolder
{
    @BindView(R.id.item_title_tv)
    TextView itemTitleTv;

    public SettingTitleHolder(View view)
    {
        super(view);
        ButterKnife.bind(this, itemView);
    }
}
