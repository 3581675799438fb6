package com.privitro.new1;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.privitro.common.bean.ItemBean;

/**
 * Mintegral ready-made native ad. NativeAdLoader's listener reports its impression, click and close;
 * this puts the handler's view into the container.
 */
class MintegralAdvancedAd extends BaseAd {
    private final MBNativeAdvancedHandler handler;

    MintegralAdvancedAd(@NonNull String positionTag, @NonNull ItemBean itemBean, @NonNull MBNativeAdvancedHandler handler) {
        super(positionTag, itemBean);
        this.handler = handler;
    }

    @Override
    public boolean show2(@Nullable Activity activity, @NonNull ViewGroup contentView) {
        if (!checkAvailable() || !super.show2(activity, contentView)) {
            return false;
        }
        ViewGroup adView = handler.getAdViewGroup();
        if (adView == null) {
            return false;
        }
        return showInFrame(activity, adView);
    }
}
