/*
 * Lists running app processes, one DrainingAppsItemViewHolder per entry. Each row is also given
 * the summed size of all listed processes, so it can show its share.
 */
package com.cc.batterysaver;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.anxin.clean.expert.speed.R;
import com.jaredrummler.android.processes.models.RunningAppProcessInfo;

import java.util.List;

public class DrainingAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RunningAppProcessInfo> processes;
    private PackageManager packageManager;

    public DrainingAppsAdapter(Context context, List<RunningAppProcessInfo> processInfos){
        processes = processInfos;
        // Only the PackageManager is kept from the context; rows use it to look up icons and
        // names.
        packageManager = context.getPackageManager();
    }

    @Override
    public int getItemCount() {
        return processes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RunningAppProcessInfo processInfo = processes.get(position);
        DrainingAppsItemViewHolder itemViewHolder = (DrainingAppsItemViewHolder)holder;
        // Summed over the whole list on each bind, so it matches the list's current contents.
        // Example: sizes 30, 50 and 20 give 100, and the row of size 50 shows 50%.
        long totalSize = 0;
        for (RunningAppProcessInfo process : processes) {
            totalSize += process.size;
        }
        itemViewHolder.onBindViewHolder(processInfo, packageManager, totalSize);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DrainingAppsItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.battery_drainning_apps_item, parent, false));
    }
}
