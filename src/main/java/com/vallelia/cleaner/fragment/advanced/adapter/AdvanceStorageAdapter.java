/*
 * Displays StorageItem rows with a colour swatch, a count and a name, and opens a screen when a
 * row is tapped. The click handler chooses the target by comparing the row's name with localized
 * string resources. It then sends a usage report and starts the chosen activity. As in the other
 * rows, the divider is hidden on the last row.
 */
package com.vallelia.cleaner.fragment.advanced.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.anxin.clean.expert.speed.R;
import com.mf.mainfunctions.modules.ads.nativead.NativeDoneActivity;
import com.mf.mainfunctions.modules.appmanager.AppManagerActivity;
import com.mf.mainfunctions.modules.junkclean.JunkCleanActivity;
import com.mf.mainfunctions.modules.picturecompress.gallery.GalleryActivity;

import dl.bean.StorageItem;
import app.clean.CleanStateChecker;
import app.stats.JunkSourceManager;
import app.stats.StatsReporter;

import java.util.List;

public class AdvanceStorageAdapter extends RecyclerView.Adapter<AdvanceStorageAdapter.ViewHolder> {

    private Context context;

    private List<StorageItem> data;

    public AdvanceStorageAdapter(Context mContext) {
        context = mContext;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setData(List<StorageItem> mData) {
        data = mData;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.colorView.setBackgroundResource(data.get(position).getColorRes());
        holder.itemCount.setText(data.get(position).getCount());
        holder.itemName.setText(data.get(position).getName());
        // A new listener replaces the old one on each bind; it keeps the bind-time position and
        // reads the name only at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = data.get(position).getName();
                // This default stays for both junk branches, so only the app and photo rows change
                // the reported name.
                String itemName = "junk_clean";
                Intent intent = new Intent();
                // Matching uses the displayed, localized text, so any name that equals none of the
                // three strings falls to the last branch.
                if (context.getString(R.string.app).equals(name)) {
                    itemName = "AppManager";
                    intent.setClass(context, AppManagerActivity.class);
                } else if (context.getString(R.string.duplicate_photos).equals(name)) {
                    itemName = "picCompressed";
                    intent.setClass(context, GalleryActivity.class);
                } else if (context.getString(R.string.app_caches).equals(name)) {
                    // When CleanStateChecker.check(1) returns true, NativeDoneActivity opens with
                    // the done-type extras in place of JunkCleanActivity; the last branch repeats
                    // this choice.
                    if (CleanStateChecker.check(1)) {
                        intent.setClass(context, NativeDoneActivity.class);
                        intent.putExtra("doneType", "doneJunkClean");
                        intent.putExtra("is_in_valid", true);
                    } else {
                        intent.setClass(context, JunkCleanActivity.class);
                    }
                    // This branch tracks after choosing the target and the last one tracks before,
                    // but both happen before the activity starts.
                    JunkSourceManager.getInstance().track("AdvancedPage_Cache");
                } else {
                    JunkSourceManager.getInstance().track("AdvancedPage_Big_File");
                    if (CleanStateChecker.check(1)) {
                        intent.setClass(context, NativeDoneActivity.class);
                        intent.putExtra("doneType", "doneJunkClean");
                        intent.putExtra("is_in_valid", true);
                    } else {
                        intent.setClass(context, JunkCleanActivity.class);
                    }

                }
                // Runs on every path; for example the duplicate-photos row reports
                // "picCompressed", and a cache row reports "junk_clean".
                StatsReporter.report(itemName, "UsedSpace", "AdvancedPage");
                context.startActivity(intent);
            }
        });
        // Same divider rule as the junk list: with four rows only position 3 hides it.
        if (position == data.size() - 1) {
            holder.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public AdvanceStorageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_advanced_storage, parent,false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View colorView;
        private TextView itemName,itemCount;
        private View bottomLine;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.view_color_1);
            itemName = itemView.findViewById(R.id.tv_item_name);
            itemCount = itemView.findViewById(R.id.tv_size);
            bottomLine = itemView.findViewById(R.id.view_bottom_line);
        }
    }

}
