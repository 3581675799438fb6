/*
 * Displays JunkItem rows as an icon plus a content text in a RecyclerView, with setData supplying
 * the list that getItemCount and onBindViewHolder read. Each row's divider line is hidden only on
 * the last row.
 */
package com.vallelia.cleaner.fragment.advanced.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.anxin.clean.expert.speed.R;

import dl.bean.JunkItem;

import java.util.List;

public class AdvanceJunkAdapter extends RecyclerView.Adapter<AdvanceJunkAdapter.ViewHolder> {
    private Context context;

    /**
     * Assigned by setData without a notify call; a null list gives zero rows.
     */
    private List<JunkItem> data;

    public AdvanceJunkAdapter(Context mContext) {
        context = mContext;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setData(List<JunkItem> mData) {
        data = mData;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // With three items only position 2 hides its divider; INVISIBLE keeps the row height,
        // unlike GONE.
        if (position == data.size() - 1) {
            holder.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            // Reset on every other bind because a recycled holder may come from the last row.
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        holder.tvContent.setText(data.get(position).getContent());
        holder.ivIcon.setImageResource(data.get(position).getIconRes());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_advanced_junk, parent,false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivIcon;
        private TextView tvContent;
        private View bottomLine;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_logo);
            tvContent = itemView.findViewById(R.id.tv_content);
            bottomLine = itemView.findViewById(R.id.view_bottom_line);
        }
    }

}
