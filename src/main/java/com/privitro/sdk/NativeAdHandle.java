/*
 * Handle for a loaded native ad, returned through onAdCreateSucc. show gives a container without a
 * background a white one, delegates display to the waterfall's showWithCallback with an optional
 * listener, and logs the result in debug builds. onDestroy releases the slot, and getPrice always
 * returns null.
 */
package com.privitro.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.new1.AdListener;
import com.privitro.new1.AdWaterfall;
import com.privitro.new1.BaseAd;

import app.device.DebugLog;

class NativeAdHandle implements IDoNativeAd {
    final NativeAdFactory factory;
    final AdWaterfall waterfall;
    final AdWaterfall.AdSlot2 slot ;
    NativeAdHandle(NativeAdFactory factory,AdWaterfall waterfall,AdWaterfall.AdSlot2 slot){

        this.factory = factory;
        this.waterfall = waterfall;
        this.slot = slot;

    }
    @Override
    public void onDestroy() {
        // AdRequest calls this when checkResult returns anything other than 10000. Only the slot
        // is released, not the waterfall.
        slot.release();

    }

    @Override
    public boolean show(@NonNull Activity activity, @NonNull ViewGroup container, @Nullable AdListener<BaseAd> listener) {

        // A container that already has a background keeps it.
        if (container.getBackground() == null) {
            container.setBackgroundColor(Color.WHITE);
        }


        boolean showSuccess = waterfall.showWithCallback(activity, container, listener);
        if(PriviTroSdk.SDK_DEBUG) {
            DebugLog.print(PriviTroSdk.SDK_TAG, "placement=" + factory.placement + ",value=" + factory.value + " " + "show " + " "+showSuccess);
        }
        return showSuccess;
    }

    @Override
    public boolean show(@NonNull Activity activity,@NonNull ViewGroup container) {
        // Same as the three-argument show with a null listener.
        return show(activity,container,null);
    }

    @Override
    public Integer getPrice() {
        return null;
    }
}
