/*
 * Feeds a RecyclerView with one row per RunningAppProcessInfo. Each row is inflated from
 * app_list_item and filled by PhoneBoostViewHolder, which receives the process entry and a shared
 * PackageManager. The list is stored as given, not copied, so changes the view holder makes to an
 * entry, such as its checked flag, show up in this adapter's data.
 */
package com.cc.boost;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.anxin.clean.expert.speed.R;
import com.jaredrummler.android.processes.models.RunningAppProcessInfo;

import java.util.List;

public class PhoneBoostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<RunningAppProcessInfo> processes;
    /**
     * Fetched once in the constructor and reused by every bind for icon and name lookups.
     */
    private PackageManager pm;


    public PhoneBoostAdapter(Context context, List<RunningAppProcessInfo> processes) {
        this.mContext = context;
        this.processes = processes;
        pm = mContext.getPackageManager();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // position stays below getItemCount, which is the stored list's current size, so the list
        // must not shrink without notifying the adapter.
        RunningAppProcessInfo pInfo = processes.get(position);
        ((PhoneBoostViewHolder) viewHolder).onBindViewHolder(pInfo, pm);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhoneBoostViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_list_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return processes.size();
    }


}
