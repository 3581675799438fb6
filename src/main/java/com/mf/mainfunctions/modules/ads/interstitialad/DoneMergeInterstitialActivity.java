package com.mf.mainfunctions.modules.ads.interstitialad;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.ads.nativead.NativeDoneActivity;
import com.privitro.new1.AdCacheRegistry;
import com.privitro.new1.AdRequest;
import com.privitro.zpinterstitialV2.AdEventListener;
import com.privitro.zpinterstitialV2.InterstitialController;

/**
 * The interstitial between a feature's done animation and the done page's content ("BoostDone"
 * placement). It ends with ACTIVITY_RESULT_AD_CLOSE_CODE once the ad is closed, and with
 * RESULT_CANCELED when no ad shows.
 */
public class DoneMergeInterstitialActivity extends AppCompatActivity implements AdEventListener {
    private InterstitialController loader;
    private ViewGroup container;
    private boolean shown;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ad_container);
        container = findViewById(R.id.ad_container);
        loader = AdCacheRegistry.getLoader("BoostDone");
        loader.setSlot(new InterstitialController.AdSession.AdSessionBuilder(this, new AdRequest("BoostDone", 0, 0,
                "Chance", getIntent().getStringExtra("boost_done_chance_value"))).build());
        if (!show() && !loader.loadSuccessful(this)) {
            onAdFailed();
        }
    }

    @Override
    protected void onDestroy() {
        // The shared "BoostDone" loader outlives this screen; it must not keep it as its listener.
        loader.setListener(null, null);
        super.onDestroy();
    }

    private boolean show() {
        shown = !isFinishing() && loader.showBest(this, container);
        return shown;
    }

    @Override
    public void onAdPrepared() {
        if (!shown) {
            show();
        }
    }

    @Override
    public void onAdClosed() {
        setResult(NativeDoneActivity.ACTIVITY_RESULT_AD_CLOSE_CODE);
        finish();
    }

    @Override
    public void onAdFailed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onAdImpressed() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdRewarded() {
    }

    @Override
    public void onAdVideoSkipped() {
    }
}
