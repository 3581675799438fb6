/*
 * Row holder that binds its RecyclerView with ButterKnife and fills it once, at construction, with
 * a vertical list of the given processes through DrainingAppsAdapter.
 */
package com.cc.batterysaver;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anxin.clean.expert.speed.R;
import com.jaredrummler.android.processes.models.RunningAppProcessInfo;

import java.util.List;

public class BatteryDrainingViewHolder extends RecyclerView.ViewHolder{
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;


    public BatteryDrainingViewHolder(View view, List<RunningAppProcessInfo> apps){
        super(view);
        ButterKnife.bind(this, view);
        Context context = recyclerView.getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // The adapter keeps this same list object, so it shows the caller's list and not a copy.
        DrainingAppsAdapter adapter = new DrainingAppsAdapter(view.getContext(), apps);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }
}
