/*
 * Wraps a Mintegral SDK splash handler so the shared splash flow can show it; the SDK draws the ad
 * into the given container.
 */
package ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.privitro.common.bean.ItemBean;
import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBridgeSDKFactory;

import java.lang.ref.WeakReference;

public class MBSplash extends BaseSplashAd {

    private MBSplashHandler splashHandler;

    public MBSplash(@NonNull final String positionTag, @NonNull final ItemBean itemBean, @NonNull final MBSplashHandler splashHandler) {
        super(positionTag, itemBean);
        this.splashHandler = splashHandler;
        // Overrides the base class valid duration for this network.
        validDuration = 30L;
    }

    @Override
    public boolean show(final Activity activity, final View skipView, final ViewGroup adContainer) {
        super.show(activity, skipView, adContainer);
        if (!canShow()) return false;

        // The shared skip view is hidden, since no countdown or skip listener is set up for this
        // ad.
        if (skipView != null) skipView.setVisibility(View.INVISIBLE);

        // The handler is shown only when a listener is set, yet show returns true once canShow
        // passes, whether or not the ad was drawn.
        if (listener != null) {
            shown = true;
            MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<>(activity));
            splashHandler.show(adContainer);
        }
        return true;
    }
}
