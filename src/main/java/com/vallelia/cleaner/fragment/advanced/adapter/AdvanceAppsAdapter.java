/*
 * Displays a list of CleanItem rows, each with a name and an icon, in a RecyclerView. setData
 * stores the list and getItemCount sizes the list from it. onBindViewHolder then fills each row
 * through the views its ViewHolder looked up once. The row at index 3 also shows a mask overlay
 * holding the item's count text.
 */
package com.vallelia.cleaner.fragment.advanced.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.anxin.clean.expert.speed.R;
import com.bumptech.glide.Glide;

import dl.bean.CleanItem;

import java.util.List;

public class AdvanceAppsAdapter extends RecyclerView.Adapter<AdvanceAppsAdapter.ViewHolder> {
    private Context context;

    /**
     * Kept by reference; setData only assigns it, so new data appears only after a notify call
     * made by the caller.
     */
    private List<CleanItem> data;

    public AdvanceAppsAdapter(Context mContext) {
        context = mContext;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so binding never runs before setData.
        return data == null ? 0 : data.size();
    }

    public void setData(List<CleanItem> mData) {
        data = mData;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.tvName.setText(data.get(position).getName());
        // With no URL the local resource is shown; clearing Glide first cancels any pending load
        // on this recycled ImageView that could later overwrite the resource icon.
        if (data.get(position).getIconUrl() == null) {
            Glide.with(context).clear(holder.ivIcon);
            holder.ivIcon.setImageResource(data.get(position).getIconRes());
        } else {
            Glide.with(context).load(data.get(position).getIconUrl()).into(holder.ivIcon);
        }

        // The fourth item carries the "more apps" mask with the remaining count
        if (position == 3) {
            holder.flMask.setVisibility(View.VISIBLE);
            holder.tvAppCount.setText(data.get(position).getCountText());
        } else {
            // Hidden explicitly because holders are recycled, and one that last bound position 3
            // would otherwise keep its mask.
            holder.flMask.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_advanced_app, parent,false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivIcon;
        private TextView tvName,tvAppCount;
        private FrameLayout flMask;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_app_name);
            ivIcon = itemView.findViewById(R.id.iv_app_icon);
            tvAppCount = itemView.findViewById(R.id.tv_more_app_count);
            flMask = itemView.findViewById(R.id.fl_mask);
        }
    }

}
