/*
 * Base fragment that shows an ad in nativeAdContainer and ties the ad controller to the fragment
 * lifecycle. onCreateView caches the host activity, and loadNativeAd builds the controller from
 * the placement getters and checks availability. onStart resumes the controller, onStop releases
 * its resources, and onDestroyView destroys it. Subclasses override the placement getters and the
 * AdListener callbacks, which do nothing here.
 */
package com.su.bs.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.privitro.utils.DimenUtils;

import app.ads.AdListener;
import app.ads.BannerAdController;

public abstract class BaseAdFragment extends BaseFragment implements AdListener {

    private static final String TAG = null;

    protected String adsTag = TAG;

    private Activity activity;

    protected RelativeLayout nativeAdContainer;

    protected BannerAdController mAdModel;

    protected void loadNativeAd() {
        // activity is set only in onCreateView, so a call made before the view exists returns
        // without building anything.
        if (activity == null) {
            return;
        }

        if (mAdModel == null) {
            // The controller is built once per view and then reused. Later calls only re-check
            // availability.
            mAdModel = new BannerAdController(
                    activity, nativeAdContainer, DimenUtils.getAdWidthDp(30),
                    this.getNativePlacement(),
                    this.getNativeChKey(),
                    this.getNativeChValue(),
                    this);
        }
        // When nothing is available the failure callback is called directly, so a subclass's
        // onAdFailed override also covers that case.
        if (!mAdModel.checkAdAvailable(activity)) {
            onAdFailed();
        }
    }


    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailed() {
    }

    @Override
    public void onAdImpressed() {
    }

    @Override
    public void onAdClose() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Clearing the field after destroy makes the next loadNativeAd build a new controller
        // bound to the new view's container.
        if (mAdModel != null) {
            mAdModel.destroy();
            mAdModel = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mAdModel != null) {
            mAdModel.resumeAd();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mAdModel != null) {
            mAdModel.releaseResources();
        }
    }

    protected String getNativeAdPointValue() {
        return "BaseAdFragment";
    }

    /**
     * 不同机会位重写此方法获取不同的广告位
     */
    protected String getNativePlacement() {
        return "Native";
    }

    protected String getNativeChKey() {
        return "Chance";
    }

    protected String getNativeChValue() {
        return "MainpageNative";
    }

}
