/*
 * load gives the RecyclerView an adapter with at most one row. Its count lives in a one-element
 * array shared by the adapter and the ad listener. The list starts empty. The count becomes 1 when
 * the "Native" ad is shown into the FrameLayout row, and goes back to 0 when the ad is closed.
 */
package com.mf.mainfunctions.modules.result.feeds;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privitro.new1.AdCacheRegistry;
import com.privitro.new1.AdListener2;
import com.privitro.new1.AdRequest;
import com.privitro.new1.AdWaterfall;
import com.privitro.utils.DimenUtils;

/**
 * The feed under the done page's module list: a native ad ("Native" placement) as its row, added
 * once the ad is ready.
 */
public class FeedsManager {

    public void load(Activity activity, RecyclerView recyclerView, int cardType, int page, String reportSource) {
        FrameLayout row = new FrameLayout(activity);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A one-element array lets the anonymous adapter and listener change the count they share.
        final int[] count = {0};
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Every holder wraps the same row view, which works only because the count never
                // exceeds one.
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count[0];
            }
        });
        // The waterfall is taken from AdCacheRegistry by its placement name.
        AdWaterfall loader = AdCacheRegistry.getEntry("Native");
        loader.setSlot(new AdWaterfall.AdSlot2.AdSlotBuilder(new AdListener2() {
            @Override
            public void onAdPrepared() {
                // The row is added only if the activity is not finishing and show reports success;
                // otherwise the list stays empty.
                if (!activity.isFinishing() && loader.show(activity, row)) {
                    count[0] = 1;
                    // The count is set before notifyItemInserted so the adapter's size matches the
                    // change it is told about.
                    recyclerView.getAdapter().notifyItemInserted(0);
                }
            }

            @Override
            public void onAdFailed() {
            }

            @Override
            public void onAdImpressed() {
            }

            @Override
            public void onAdClosed() {
                // The count is reset before notifyItemRemoved, keeping the same order of steps as
                // the insert.
                count[0] = 0;
                recyclerView.getAdapter().notifyItemRemoved(0);
            }

            @Override
            public void onAdClicked() {
            }
        }, new AdRequest("Native", DimenUtils.getAdWidthDp(5), DimenUtils.getAdHeightDp(200), "feedsChance",
                reportSource)).build());
        // Loading starts only after setSlot, so the listener is already in place when onAdPrepared
        // comes.
        loader.loadSucceeded(activity);
    }
}
