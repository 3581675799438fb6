/*
 * Presents an InterstitialAdFactory's placement and chance value through the AdSlot2 interface
 * that the interstitial session reads. The request strategy is looked up by placement through
 * AdUtils on every call. The chance key is always "Chance".
 */
package com.privitro.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.privitro.utils.AdUtils;
import com.privitro.zpinterstitialV2.AdSlot2;

import java.util.List;

class InterstitialAdConfigImpl implements AdSlot2 {
    final InterstitialAdFactory factory;

    InterstitialAdConfigImpl(InterstitialAdFactory factory){

        this.factory = factory;
    }
    @NonNull
    @Override
    public String getAdPositionTag() {
        return factory.placement;
    }

    @Nullable
    @Override
    public List<ItemBean> getAdRequestStrategy() {
        return AdUtils.getAdRequestStrategy(getAdPositionTag());
    }
    @Nullable
    @Override
    public String getChanceValue() {
        return factory.value;
    }
    @Nullable
    @Override
    public String getChanceKey() {
        return "Chance";
    }
}
