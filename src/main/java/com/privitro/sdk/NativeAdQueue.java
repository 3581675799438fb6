/*
 * Native load queue stored under key 0 of AdLoadQueue's shared map. load packages its arguments
 * into a NativeAdFactory and enqueues it, so native loads run one at a time.
 */
package com.privitro.sdk;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.privitro.new1.AdWaterfall;

class NativeAdQueue extends AdLoadQueue<AdWaterfall, AdWaterfall.AdSlot2, IDoNativeAd> {

    public NativeAdQueue() {
        super(0);
    }

    /**
     * Here value comes after the size arguments, whereas InterstitialAdQueue.load takes the chance
     * value right after placement.
     */
    void load(@NonNull Activity activity, String placement, int width, int height, int displayWidth, int displayHeight, String value, DoAdCreateListenerAdapter<IDoNativeAd> listenerAdapter) {
                enqueue(placement,value,listenerAdapter,new NativeAdFactory(this,placement,value,width,height,displayWidth,displayHeight,activity));

    }


}
