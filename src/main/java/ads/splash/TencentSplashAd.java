/*
 * Wraps a Tencent SplashAD built in the constructor, so fetchAd() can load it ahead of time and
 * show() can later display it in the given root view. show() also keeps the activity in a weak
 * reference. The optional download-confirm listener falls back to that activity when the one
 * passed by the SDK is no longer alive.
 */
package ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.privitro.common.bean.ItemBean;
import com.privitro.sdk.AdUserConfigState;
import com.privitro.utils.ActivityChecks;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import app.download.DownloadConfirmHelper;

import java.lang.ref.WeakReference;

public class TencentSplashAd extends BaseSplashAd {

    private SplashAD splashAD;
    private WeakReference<Activity> activityRef;

    public TencentSplashAd(@NonNull Activity activity, @NonNull String adPositionTag, @NonNull ItemBean itemBean, SplashADListener listener) {
        super(adPositionTag, itemBean);
        // The activity parameter is used only to build the SDK object and is not stored, so
        // activityRef stays null until show() runs.
        splashAD = new SplashAD(activity, itemBean.getId(), listener,
                3500
        );
    }

    void fetchAd() {
        splashAD.fetchAdOnly();
    }

    String getEcpmLevel() {
        return splashAD != null ? splashAD.getECPMLevel() : null;
    }

    public void setDownloadConfirm() {
        // The listener is installed only when the user config enables the download dialog. If
        // neither the callback's activity nor the stored one is alive, no dialog is shown and the
        // callback is not invoked here.
        if (splashAD != null && AdUserConfigState.isTxDownloadDialogEnabled()) {
            splashAD.setDownloadConfirmListener(new DownloadConfirmListener() {
                @Override
                public void onDownloadConfirm(Activity activity, int downloadConfirmRule, String ext, DownloadConfirmCallBack downloadConfirmCallBack) {
                    if (!ActivityChecks.isAlive(activity)) {
                        activity = activityRef == null ? null : activityRef.get();
                    }
                    if (ActivityChecks.isAlive(activity)) {
                        DownloadConfirmHelper.showConfirmDialog(activity, downloadConfirmRule, ext, downloadConfirmCallBack, null);
                    }
                }
            });
        }
    }

    @Override
    public boolean show(Activity activity, View skipView, ViewGroup rootView) {
        super.show(activity, skipView, rootView);
        if (!canShow()) return false;
        if (rootView != null) {
            this.activityRef = new WeakReference<>(activity);
            shown = true;
            splashAD.showAd(rootView);
        }
        return true;
    }

}
