package ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.privitro.common.bean.ItemBean;

/**
 * Splash ad from the KS SDK. Its view (with the SDK's own skip countdown) is added to the container;
 * the interaction listener that AdLoader built reports its show, click and close.
 */
public class KsSplashAd extends BaseSplashAd {

    private final KsSplashScreenAd splashAd;
    private final KsSplashScreenAd.SplashScreenAdInteractionListener interactionListener;

    public KsSplashAd(@NonNull String adPositionTag, @NonNull ItemBean itemBean, @NonNull KsSplashScreenAd splashAd,
                      @NonNull KsSplashScreenAd.SplashScreenAdInteractionListener interactionListener) {
        super(adPositionTag, itemBean);
        this.splashAd = splashAd;
        this.interactionListener = interactionListener;
    }

    @Override
    public boolean show(Activity activity, View skipView, ViewGroup container) {
        super.show(activity, skipView, container);
        if (!canShow()) return false;
        if (activity == null || adContainer == null) return false;
        if (skipView != null) {
            skipView.setVisibility(View.INVISIBLE);
        }
        View adView = splashAd.getView(activity, interactionListener);
        if (adView == null) return false;
        shown = true;
        adContainer.removeAllViews();
        adContainer.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return true;
    }
}
