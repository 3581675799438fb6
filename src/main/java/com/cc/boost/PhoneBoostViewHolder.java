/*
 * Shows one running process as a row: the icon loaded through Glide, the app name looked up from
 * the package name, the formatted size and a checkbox. The checkbox writes straight into the
 * entry's checked field and posts an AppEvent, so listeners can react to the new selection.
 */
package com.cc.boost;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anxin.clean.expert.speed.R;
import com.b.common.util.FileSizeUtils;
import com.bumptech.glide.Glide;
import com.jaredrummler.android.processes.models.RunningAppProcessInfo;

import com.b.common.util.AppInfoUtils;
import app.event.AppEvent;
import app.event.EventBus;

public class PhoneBoostViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.app_icon)
    public ImageView mAppIcon;
    @BindView(R.id.app_name)
    public TextView mAppName;
    @BindView(R.id.app_size)
    public TextView mAppSize;
    @BindView(R.id.app_check)
    public AppCompatCheckBox mAppCheck;

    public PhoneBoostViewHolder(View view) {
        super(view);
        // Fills the four @BindView fields; they stay null until this runs.
        ButterKnife.bind(this, view);
    }


    public void onBindViewHolder(final RunningAppProcessInfo info, PackageManager pm) {
        final Context context = mAppCheck.getContext();
        // Glide loads the icon asynchronously and replaces any earlier request on this recycled
        // ImageView.
        Glide.with(context).load(AppInfoUtils.getIcon(pm, info.packageName)).into(mAppIcon);
        String name = AppInfoUtils.getAppName(pm, info.packageName);
        mAppName.setText(name);
    
        mAppSize.setText(FileSizeUtils.formatSize(context, info.size));
    
        // The listener is cleared before setChecked because a recycled holder still carries the
        // previous row's listener. Without this, restoring the state would write into the old
        // entry and post a spurious event.
        mAppCheck.setOnCheckedChangeListener(null);
        mAppCheck.setChecked(info.checked);
        mAppCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                info.checked = isChecked;
                EventBus.post(new AppEvent(4));
            }
        });
    
    }


}
