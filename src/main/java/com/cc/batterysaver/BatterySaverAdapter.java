/*
 * Battery screen list with exactly two rows: position 0 is a BatteryViewHolder showing battery
 * state, and position 1 is a BatteryDrainingViewHolder holding the nested process list. Rows get
 * their content at creation or on attach, not in onBindViewHolder. Attach and detach calls are
 * passed on to the battery row, so it listens for events only while it is on screen.
 */
package com.cc.batterysaver;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.anxin.clean.expert.speed.R;
import com.jaredrummler.android.processes.models.RunningAppProcessInfo;

import java.util.List;

public class BatterySaverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RunningAppProcessInfo> processes;
    public final static int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM = 1;

    public BatterySaverAdapter(List<RunningAppProcessInfo> processInfos){
        processes = processInfos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            return new BatteryViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.battery_item, parent, false));
        } else {
            return new BatteryDrainingViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.battery_draining_item, parent, false), processes);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof BatteryViewHolder) {
            BatteryViewHolder viewHolder = (BatteryViewHolder) holder;
            viewHolder.onViewAttachedToWindow();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof BatteryViewHolder) {
            BatteryViewHolder viewHolder = (BatteryViewHolder) holder;
            viewHolder.onViewDetachedFromWindow();
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at 2 whatever the size of the process list, so an empty list still shows the
        // nested row, with no entries.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }
}
