/*
 * Wraps a GroMore GMSplashAd so it can be shown through the shared splash interface. show() passes
 * the base-class checks, hides the caller's skip view, attaches adListener and renders the ad into
 * the given container. The listener then turns SDK callbacks into the base class's shown, closed
 * and clicked notifications, or a direct failure report.
 */
package ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.privitro.common.bean.ItemBean;
import com.privitro.utils.AdUtils;

public class GromoreSplashAd extends BaseSplashAd {

    private GMSplashAd gmSplashAd;

    public GromoreSplashAd(@NonNull String adPositionTag, @NonNull ItemBean itemBean, @NonNull GMSplashAd gmSplashAd) {
        super(adPositionTag, itemBean);
        this.gmSplashAd = gmSplashAd;
    }

    /**
     * Skip and dismiss both end in notifyClosed(), so callers get the same close event either way.
     * A show failure skips the notify helpers and reaches the external listener only when one is
     * set.
     */
    GMSplashAdListener adListener = new GMSplashAdListener() {
        @Override
        public void onAdShow() {
            notifyShown();
        }

        @Override
        public void onAdShowFail(AdError adError) {
            if (listener != null) {
                listener.onAdFailed(GromoreSplashAd.this);
            }
        }

        @Override
        public void onAdSkip() {
            notifyClosed();
        }

        @Override
        public void onAdDismiss() {
            notifyClosed();
        }

        @Override
        public void onAdClicked() {
            notifyClicked();
        }
    };

    @Override
    public boolean show(Activity activity, View skipView, ViewGroup container) {
        super.show(activity, skipView, container);
        if (!canShow()) return false;
        if (skipView != null) {
            skipView.setVisibility(View.INVISIBLE);
        }
        // The listener is attached before showAd() so callbacks fired during showing are caught.
        // The eCPM is read only after showing, from the SDK's pre-eCPM string parsed by AdUtils.
        gmSplashAd.setAdSplashListener(adListener);
        gmSplashAd.showAd(container);
        setEcpm(AdUtils.parseEcpm(gmSplashAd.getPreEcpm()));
        shown = true;
        return true;
    }

}
