/*
 * Presents a NativeAdFactory's placement, chance value and accepted width and height in dp through
 * AdRequestInfo. Each call reads the factory's fields. The request strategy is looked up by
 * placement through AdUtils, and the chance key is always "Chance".
 */
package com.privitro.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.privitro.new1.AdRequestInfo;
import com.privitro.utils.AdUtils;

import java.util.List;

class NativeAdConfigImpl  implements AdRequestInfo {
    final NativeAdFactory factory;

    NativeAdConfigImpl(NativeAdFactory factory){

        this.factory = factory;
    }

    @NonNull
    @Override
    public String getAdPositionTag() {
        return factory.placement;
    }

    @Nullable
    @Override
    public String getChanceValue() {
        return factory.value;

    }

    @Override
    public int getAdRequestAcceptedAdHeightInDp() {
        // This is the height passed to NativeAdQueue.load. The displayWidth and displayHeight
        // arguments are not exposed here.
        return factory.height;
    }

    @Override
    public int getAdRequestAcceptedAdWidthInDp() {
        return factory.width;
    }
    @Nullable
    @Override
    public List<ItemBean> getAdRequestStrategy() {
        return AdUtils.getAdRequestStrategy(getAdPositionTag());
    }

    @Nullable
    @Override
    public String getChanceKey() {
        return "Chance";
    }
}
