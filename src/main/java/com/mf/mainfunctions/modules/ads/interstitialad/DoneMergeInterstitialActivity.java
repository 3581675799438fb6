package com.mf.mainfunctions.modules.ads.interstitialad;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.ads.nativead.NativeDoneActivity;
import com.privitro.common.bean.ItemBean;
import com.privitro.new1.AdCacheRegistry;
import com.privitro.utils.AdUtils;
import com.privitro.zpinterstitialV2.AdEventListener;
import com.privitro.zpinterstitialV2.AdSlot2;
import com.privitro.zpinterstitialV2.InterstitialController;

import java.util.List;

/**
 * The interstitial between a feature's done animation and the done page's content ("BoostDone"
 * placement). It ends with ACTIVITY_RESULT_AD_CLOSE_CODE once the ad is closed, and with
 * RESULT_CANCELED when no ad shows.
 */
public class DoneMergeInterstitialActivity extends AppCompatActivity implements AdEventListener, AdSlot2 {
    private InterstitialController loader;
    private ViewGroup container;
    private boolean shown;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ad_container);
        container = findViewById(R.id.ad_container);
        loader = AdCacheRegistry.getLoader(getAdPositionTag());
        loader.setSlot(new InterstitialController.AdSession.AdSessionBuilder(this, this).build());
        if (!show() && !loader.loadSuccessful(this)) {
            onAdFailed();
        }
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

    @NonNull
    @Override
    public String getAdPositionTag() {
        return "BoostDone";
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

    @Nullable
    @Override
    public String getChanceValue() {
        return getIntent().getStringExtra("boost_done_chance_value");
    }
}
