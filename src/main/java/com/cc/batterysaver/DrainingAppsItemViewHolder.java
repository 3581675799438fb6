/*
 * Row for one draining app. onBindViewHolder loads the icon and name through the PackageManager
 * and shows the process's percentage of the given total as text and as progress. It also sets the
 * checkbox from the process's checked flag.
 */
package com.cc.batterysaver;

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

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.anxin.clean.expert.speed.R;
import com.bumptech.glide.Glide;
import com.jaredrummler.android.processes.models.RunningAppProcessInfo;

import com.b.common.util.AppInfoUtils;
import app.event.AppEvent;
import app.event.EventBus;

public class DrainingAppsItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.app_icon)
    public ImageView mAppIcon;
    @BindView(R.id.app_name)
    public TextView mAppName;
    @BindView(R.id.app_percent)
    public TextView mAppPercent;
    @BindView(R.id.app_check)
    public AppCompatCheckBox mAppCheck;
    @BindView(R.id.progress_bar)
    public RoundCornerProgressBar progressBar;

    private Context context;

    public DrainingAppsItemViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        context = view.getContext();
    }

    public void onBindViewHolder(RunningAppProcessInfo processInfo, PackageManager manager, long totalSize) {
        // Icon and name are looked up by package name on every bind.
        Glide.with(context).load(AppInfoUtils.getIcon(manager, processInfo.packageName)).into(mAppIcon);
        mAppName.setText(AppInfoUtils.getAppName(manager, processInfo.packageName));
        // The app's share of the memory that the listed apps hold.
        float percent = totalSize > 0 ? processInfo.size * 100f / totalSize : 0f;
        // The cast truncates, so 33.9 shows as 33% while the progress bar gets the float 33.9.
        int percentInt = (int)percent;
        mAppPercent.setText(percentInt + "%");
        progressBar.setProgress(percent);
        // The old listener is removed first because this holder is reused for other rows. Without
        // this, setChecked would fire the previous row's listener, write into that row's process
        // object and post an event.
        mAppCheck.setOnCheckedChangeListener(null);
        mAppCheck.setChecked(processInfo.checked);
        // Each user toggle stores the new state in processInfo.checked and posts AppEvent(5).
        mAppCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                processInfo.checked = isChecked;
                EventBus.post(new AppEvent(5));
            }
        });
    }
}
