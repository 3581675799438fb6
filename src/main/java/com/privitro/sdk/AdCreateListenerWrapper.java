/*
 * Forwards the lifecycle callbacks of one ad request to a caller's adapter and tags each debug
 * line with the request's placement and value. AdLoadQueue creates one of these per request and
 * subclasses it, so source failures and preparations also drive the request's fail and succeed
 * steps. The interstitial and native factories report every source event into this wrapper. They
 * report impressions only through onAdImpressedDetail, which fans out to both impression
 * callbacks.
 */
package com.privitro.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import app.device.DebugLog;

/**
 * Logs each callback when PriviTroSdk.SDK_DEBUG is set, then forwards it to the delegate. A null
 * delegate is allowed, and callbacks then go nowhere.
 */
class AdCreateListenerWrapper<T extends IDoAd> extends DoAdCreateListenerAdapter<T> {

    private String placement;
    private String value ;
    private DoAdCreateListenerAdapter<T> delegate;

    /**
     * The constructor logs at level 5 through DebugLog.log and records whether a delegate was
     * given, while the callbacks use DebugLog.print.
     */
    public AdCreateListenerWrapper(String placement, String value,DoAdCreateListenerAdapter<T> delegate) {
        this.delegate = delegate;
        this.placement=placement;
        this.value=value;
        if(PriviTroSdk.SDK_DEBUG){
            DebugLog.log(PriviTroSdk.SDK_TAG,"DoAdCreateListenerAdapterWraper placement="+placement+", value="+value+" " +(delegate!=null), 5);

        }
    }
    @Override
    public void onAdClicked() {
        if(PriviTroSdk.SDK_DEBUG) {
            DebugLog.print(PriviTroSdk.SDK_TAG, "onAdClicked placement=" + placement + ", value=" + value + " " + "onAdClicked");
        }
        if (delegate != null) {
            delegate.onAdClicked();
        }
    }

    @Override
    public void onAdClosed() {
        if(PriviTroSdk.SDK_DEBUG) {
            DebugLog.print(PriviTroSdk.SDK_TAG, "onAdClosed placement=" + placement + ", value=" + value + " " + "onAdClosed");
        }
        if (delegate != null) {
            delegate.onAdClosed();
        }
    }

    @Override
    public void onAdCreateFailed(int errorCode, @Nullable Object error) {
        if(PriviTroSdk.SDK_DEBUG) {
            DebugLog.print(PriviTroSdk.SDK_TAG, "onAdCreateFailed placement=" + placement + ", value=" + value + " " + "onAdCreateFailed " + errorCode);
        }
        if (delegate != null) {
            delegate.onAdCreateFailed(errorCode, error);
        }
    }

    @Override
    public void onAdCreateStart() {
        if(PriviTroSdk.SDK_DEBUG) {
            DebugLog.print(PriviTroSdk.SDK_TAG, "onAdCreateStart placement=" + placement + ", value=" + value + " " + "onAdCreateStart");
        }
        if (delegate != null) {
            delegate.onAdCreateStart();
        }
    }

    @Override
    public void onAdCreateSucc(@NonNull T ad) {
        if(PriviTroSdk.SDK_DEBUG) {
            DebugLog.print(PriviTroSdk.SDK_TAG, "onAdCreateSucc placement=" + placement + ", value=" + value + " " + "onAdCreateSucc");
        }
        if (delegate != null) {
            delegate.onAdCreateSucc(ad);
        }
    }

    @Override
    public void onAdFailed(int errorCode, @Nullable Object error) {
        if(PriviTroSdk.SDK_DEBUG) {
            DebugLog.print(PriviTroSdk.SDK_TAG, "onAdFailed placement=" + placement + ", value=" + value + " " + "onAdFailed");
        }
        if (delegate != null) {
            delegate.onAdFailed(errorCode, error);
        }
    }

    @Override
    public void onAdImpressedDetail(@Nullable Map<String, Object> params) {
        // The inherited adapter versions run first, and then the delegate gets onAdImpressed
        // followed by onAdImpressedDetail with the same params. The factories always pass null
        // params.
        super.onAdImpressedDetail(params);
        // This class does not override onAdImpressed, so this call runs the inherited adapter
        // method on this object.
        onAdImpressed();
        if(PriviTroSdk.SDK_DEBUG) {
            DebugLog.print(PriviTroSdk.SDK_TAG, "onAdImpressed placement=" + placement + ", value=" + value + " " + "onAdImpressed");
        }
        if (delegate != null) {
            delegate.onAdImpressed();
        }
        if (delegate != null) {
            delegate.onAdImpressedDetail(params);
        }
    }

    @Override
    public void onAdPrepared() {
        if(PriviTroSdk.SDK_DEBUG) {
            DebugLog.print(PriviTroSdk.SDK_TAG, "onAdPrepared placement=" + placement + ", value=" + value + " " + "onAdPrepared ");
        }
        if (delegate != null) {
            delegate.onAdPrepared();
        }
    }

    @Override
    public void onAdRewarded() {
        if(PriviTroSdk.SDK_DEBUG) {
            DebugLog.print(PriviTroSdk.SDK_TAG, "onAdRewarded placement=" + placement + ", value=" + value + " " + "onAdRewarded");
        }
        if (delegate != null) {
            delegate.onAdRewarded();
        }
    }
}
