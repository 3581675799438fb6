/*
 * Shows a TouTiao TTSplashAd by taking its ready-made splash view and adding it to adContainer
 * after the base-class checks pass. The caller's skip view is hidden.
 */
package ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.privitro.common.bean.ItemBean;

public class TouTiaoSplashAd extends BaseSplashAd {

    private TTSplashAd splashAd;

    public TouTiaoSplashAd(@NonNull String adPositionTag, @NonNull ItemBean itemBean, @NonNull TTSplashAd splashAd) {
        super(adPositionTag, itemBean);
        this.splashAd = splashAd;
    }

    @Override
    public boolean show(Activity activity, View skipView, ViewGroup rootView) {
        super.show(activity, skipView, rootView);
        if (!canShow()) return false;
        if (skipView != null) {
            skipView.setVisibility(View.INVISIBLE);
        }
        View adView = splashAd.getSplashView();
        // The view is detached from any earlier parent first, because Android's addView throws for
        // a child that already has a parent. Any failure while detaching is ignored.
        try {
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
        } catch (Exception ignored) {
        }
        if (adContainer != null) {
            shown = true;
            adContainer.addView(adView);
        }
        return true;
    }

}
