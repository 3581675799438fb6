package com.privitro.new1;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.privitro.common.bean.ItemBean;

/**
 * Pangle template native ad. NativeAdLoader's TtExpressListener renders it and reports its show and
 * click; this puts the rendered view into the container.
 */
class TtExpressAd extends BaseAd {
    private final TTNativeExpressAd expressAd;

    TtExpressAd(@NonNull String positionTag, @NonNull ItemBean itemBean, @NonNull TTNativeExpressAd expressAd) {
        super(positionTag, itemBean);
        this.expressAd = expressAd;
    }

    @Override
    public boolean show2(@Nullable Activity activity, @NonNull ViewGroup contentView) {
        if (!checkAvailable() || !super.show2(activity, contentView)) {
            return false;
        }
        View adView = expressAd.getExpressAdView();
        if (adView == null) {
            return false;
        }
        return showInFrame(activity, adView);
    }
}
