/*
 * A feed row that inflates view_item_bd into itself and caches four children. setItemData shows
 * the title, shows the ad mark only for type "ad", and shows the action button only for ads that
 * need an app download. The dislike view forwards clicks to a listener, and getAdClickedButton
 * exposes the action view for ad click handling.
 */
package com.mf.mainfunctions.modules.baidufeed.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.mf.mainfunctions.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the Baidu content feed: its title, an "Ad" mark and action button for ads, and a
 * dislike mark.
 */
public class ItemBdView extends FrameLayout {

    public interface OnDislikeClickListener {
        void onDislikeClick();
    }

    private final TextView titleView;
    private final TextView adMarkView;
    private final TextView actionView;
    private final View dislikeView;

    public ItemBdView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_item_bd, this, true);
        titleView = findViewById(R.id.bd_title);
        adMarkView = findViewById(R.id.bd_ad_mark);
        actionView = findViewById(R.id.bd_action);
        dislikeView = findViewById(R.id.bd_dislike);
    }

    /**
     * The views an ad takes its clicks on when only its buttons are clickable.
     */
    public List<View> getAdClickedButton() {
        // Builds a new list on each call, holding only the action view.
        List<View> views = new ArrayList<>();
        views.add(actionView);
        return views;
    }

    public void setOnDisLikeClickListener(final OnDislikeClickListener listener) {
        dislikeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener still installs a click handler, so clicks on the dislike view
                // are consumed and do nothing.
                if (listener != null) {
                    listener.onDislikeClick();
                }
            }
        });
    }

    public void setItemData(IBasicCPUData data) {
        titleView.setText(data.getTitle());
        // TextUtils.equals accepts a null type, which counts as not an ad.
        boolean ad = TextUtils.equals(data.getType(), "ad");
        adMarkView.setVisibility(ad ? VISIBLE : GONE);
        // Needs both conditions; a non-ad item or an ad without a download keeps the action button
        // hidden.
        actionView.setVisibility(ad && data.isNeedDownloadApp() ? VISIBLE : GONE);
    }
}
