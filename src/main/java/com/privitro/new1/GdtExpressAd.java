package com.privitro.new1;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * GDT template native ad: the rendered view itself. NativeAdLoader's GdtExpressListener reports its
 * exposure, click and close; the listener is given the showing activity for the download dialog.
 */
class GdtExpressAd extends BaseAd {
    private final NativeExpressADView adView;
    private NativeAdLoader.GdtExpressListener expressListener;

    GdtExpressAd(@NonNull String positionTag, @NonNull ItemBean itemBean, @NonNull NativeExpressADView adView) {
        super(positionTag, itemBean);
        this.adView = adView;
    }

    void setExpressListener(NativeAdLoader.GdtExpressListener expressListener) {
        this.expressListener = expressListener;
    }

    @Override
    public boolean show2(@Nullable Activity activity, @NonNull ViewGroup contentView) {
        if (!checkAvailable() || !super.show2(activity, contentView)) {
            return false;
        }
        if (expressListener != null) {
            expressListener.setActivity(activity);
        }
        return showInFrame(activity, adView);
    }
}
