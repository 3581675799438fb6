/*
 * Adapts a Sigmob WindSplashAD to the shared splash interface, with validDuration set to 30 in the
 * constructor. Once the base-class checks pass, show() hides the caller's skip view and, if
 * adContainer is set, hands the root view to the SDK.
 */
package ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.privitro.common.bean.ItemBean;
import com.sigmob.windad.Splash.WindSplashAD;

public class SigmobSplashAd extends BaseSplashAd {

    private WindSplashAD splashAd;

    public SigmobSplashAd(@NonNull String adPositionTag, @NonNull ItemBean itemBean, @NonNull WindSplashAD windSplashAD) {
        super(adPositionTag, itemBean);
        this.splashAd = windSplashAD;
        validDuration = 30L;
    }

    @Override
    public boolean show(Activity activity, View skipView, ViewGroup rootView) {
        super.show(activity, skipView, rootView);
        if (!canShow()) return false;
        if (skipView != null) {
            skipView.setVisibility(View.INVISIBLE);
        }
        if (adContainer != null) {
            shown = true;
            splashAd.showAd(rootView);
        }
        return true;
    }

}
