/*
 * Supplies the native steps that AdRequest runs in order. createLoader takes the AdWaterfall from
 * AdCacheRegistry by placement. createScene builds an AdSlot2 whose listener forwards events to
 * the wrapper, then attaches the slot. createAd wraps the waterfall and slot in a NativeAdHandle.
 * checkResult calls load(activity), and AdRequest compares the code it returns with 10000.
 */
package com.privitro.sdk;

import android.app.Activity;

import com.privitro.new1.AdCacheRegistry;
import com.privitro.new1.AdListener2;
import com.privitro.new1.AdWaterfall;

class NativeAdFactory implements AdLoadQueue.AdFactory<AdWaterfall, AdWaterfall.AdSlot2,IDoNativeAd> {

    final String placement;
    final  String value;
    final  int width;
    final  int height;
    final  Activity activity;
    NativeAdFactory(NativeAdQueue queue,String placement, String value,  int width, int height, int displayWidth, int displayHeight,Activity activity){

        this.placement = placement;
        this.value = value;
        // width and height are kept as the accepted size in dp that NativeAdConfigImpl reports.
        this.width = width;
        this.height = height;
        this.activity = activity;

    }
    @Override
    public int checkResult(AdWaterfall loader, AdWaterfall.AdSlot2 scene) {
        return loader.load(activity);

    }

    @Override
    public AdWaterfall createLoader() {

        return AdCacheRegistry.getEntry(placement);
    }

    @Override
    public AdWaterfall.AdSlot2 createScene(AdWaterfall loader, AdCreateListenerWrapper<IDoNativeAd>wrapper) {

        AdWaterfall.AdSlot2 slot = new AdWaterfall.AdSlot2.AdSlotBuilder(
                new AdListener2() {

                    @Override
                    public void onAdClicked() {
                        wrapper.onAdClicked();
                    }

                    @Override
                    public void onAdClosed() {
                        wrapper.onAdClosed();
                    }

                    @Override
                    public void onAdFailed() {
                        // No code comes from the source, so -1 is used, as in the interstitial
                        // factory.
                        wrapper.onAdFailed( -1,null);
                    }

                    @Override
                    public void onAdImpressed() {
                        // Null params make the wrapper emit both onAdImpressed and
                        // onAdImpressedDetail.
                        wrapper.onAdImpressedDetail(null);
                    }

                    @Override
                    public void onAdPrepared() {
                        wrapper.onAdPrepared();
                    }


                },
                new NativeAdConfigImpl(this)
        ).build();
        loader.setSlot(slot);
        return slot;
    }

    @Override
    public IDoNativeAd createAd(AdWaterfall loader, AdWaterfall.AdSlot2 scene) {
        return new NativeAdHandle(this,loader,scene);
    }


}
