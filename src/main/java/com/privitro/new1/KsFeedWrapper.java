/*
 * Shows a template feed ad. It sets a listener that maps click, show and dislike to notifyClicked,
 * notifyShown and notifyClosed, then puts the ad's feed view in a frame through showInFrame.
 */
package com.privitro.new1;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsFeedAd;
import com.privitro.common.bean.ItemBean;

/**
 * Kuaishou template feed ad. Its show and click are reported as shown and clicked, and its dislike
 * as a close.
 */
class KsFeedWrapper extends BaseAd {
    private final KsFeedAd feedAd;

    KsFeedWrapper(@NonNull String positionTag, @NonNull ItemBean itemBean, @NonNull KsFeedAd feedAd) {
        super(positionTag, itemBean);
        this.feedAd = feedAd;
    }

    @Override
    public boolean show2(@Nullable Activity activity, @NonNull ViewGroup contentView) {
        if (!checkAvailable() || !super.show2(activity, contentView)) {
            return false;
        }
        // The listener is set before the view is fetched, so events from the attached view reach
        // this wrapper.
        feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                notifyClicked();
            }

            @Override
            public void onAdShow() {
                notifyShown();
            }

            @Override
            public void onDislikeClicked() {
                notifyClosed();
            }
        });
        View adView = feedAd.getFeedView(activity);
        // With no view there is nothing to show: false is returned and shown stays unchanged.
        if (adView == null) {
            return false;
        }
        return showInFrame(activity, adView);
    }
}
