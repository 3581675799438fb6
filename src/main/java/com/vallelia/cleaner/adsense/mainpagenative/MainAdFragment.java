package com.vallelia.cleaner.adsense.mainpagenative;

import android.os.Bundle;
import android.view.View;

import com.anxin.clean.expert.speed.R;
import com.su.bs.ui.fragment.BaseAdFragment;

/**
 * The home tab's ad page: loads the main page native ad while asked to, and tells the tab once
 * an ad is in, so it can turn to this page.
 */
public class MainAdFragment extends BaseAdFragment {
    private OnAdLoadListener onAdLoadListener;
    private boolean loading;

    public interface OnAdLoadListener {
        void onComplete();
    }

    public void setOnAdLoadListener(OnAdLoadListener listener) {
        onAdLoadListener = listener;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_main_ad;
    }

    @Override
    protected void findView(View view, Bundle savedInstanceState) {
        nativeAdContainer = view.findViewById(R.id.rl_native_ad);
    }

    public void goLoadAd() {
        loading = true;
        loadNativeAd();
    }

    public void stopLoadAd() {
        loading = false;
    }

    @Override
    public void onAdLoaded() {
        if (loading && onAdLoadListener != null) {
            onAdLoadListener.onComplete();
        }
    }
}
