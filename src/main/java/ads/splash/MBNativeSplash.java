/*
 * Shows a Mintegral native campaign as a splash inside a host container, with the same skip-button
 * countdown as the Kuaishou native splash. show checks the handler, campaign and layout, gives the
 * SDK a weak reference to the activity, and inflates the layout. NativeViewHolder then fills the
 * layout and registers it for clicks, and the countdown starts once the view is attached. The
 * splash ends when the countdown reaches zero or the skip button is clicked, and releaseHandler
 * cancels the tick and frees the SDK handler.
 */
package ads.splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.privitro.R;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.sdk.AdUserConfigState;
import com.privitro.utils.AdUtils;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.mbridge.msdk.nativex.view.MBMediaView;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.widget.MBAdChoice;

import java.lang.ref.WeakReference;

/**
 * 开屏---Mintegral原生广告
 */
class MBNativeSplash extends BaseSplashAd {

    private Activity activity;
    private MBNativeHandler nativeHandler;
    private Campaign campaign;
    private int layoutId;
    private CharSequence appName;
    private Drawable appIcon;

    private boolean skipClickEnabled;
    View skipView;
    /**
     * Starts at 5: the label reads 5 at 1s, 4 at 2s, 3 at 3s and 2 at 4s (skip enabled), then 1 at
     * 5s and 0 at 6s, when notifyDismissed fires and no further tick is posted.
     */
    int countdown = 5;

    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            ((TextView) skipView).setText(AppProxy.getContext().getString(R.string.do_ads_click_to_skip, countdown));

            if (countdown < 3) enableSkipClick();

            if (countdown <= 0) {
                notifyDismissed();
            } else {
                skipView.postDelayed(this, 1000);
            }
            countdown--;
        }
    };

    public MBNativeSplash(@NonNull final String positionTag, @NonNull final ItemBean itemBean, final MBNativeHandler handler, final Campaign campaign) {
        super(positionTag, itemBean);
        this.nativeHandler = handler;
        this.campaign = campaign;
        // Every instance uses one fixed layout; show still refuses a zero id.
        layoutId = R.layout.mtg_native_custom_splash;
        Context context = AppProxy.getContext();
        // The host app's label and icon, shown in the layout's branding slots by bindCampaign.
        appName = context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
        appIcon = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
    }

    // 显示跳过按钮并开始倒计时
    private void showSkipCountdown() {
        // Without a skip view there is no countdown, so dismissal must come from elsewhere.
        if (skipView == null) return;
        skipView.setVisibility(View.VISIBLE);
        ((TextView) skipView).setText(AppProxy.getContext().getString(R.string.do_ads_click_to_skip, countdown));
        skipView.postDelayed(countdownTask, 1000);

        // Configuration for this position and item may allow skipping at once instead of after
        // three seconds.
        if (AdUtils.canSkipImmediately(ParametersConfig.splashConfigs, getAdPositionTag(), itemBean)) {
            enableSkipClick();
        }
    }

    /**
     * Called by the countdown, the immediate-skip check and handleAdClick; the flag attaches the
     * listener once.
     */
    private void enableSkipClick() {
        if (!skipClickEnabled && skipView != null) {
            skipClickEnabled = true;
            skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    countdown = 0;
                    skipView.removeCallbacks(countdownTask);
                    notifyDismissed();
                }
            });
        }
    }

    @Override
    public void releaseHandler() {
        if (skipView != null) skipView.removeCallbacks(countdownTask);
        // The handler is nulled after release, so a later show returns false instead of reusing
        // it.
        if (nativeHandler != null) {
            nativeHandler.release();
            nativeHandler = null;
        }
    }

    /**
     * Enables skip and reports the click only while the activity is still alive.
     */
    public void handleAdClick() {
        if (activity != null && !activity.isFinishing()) {
            enableSkipClick();
            notifyClicked();
        }
    }

    @Override
    public boolean show(@Nullable final Activity activity, final View skipView, @NonNull final ViewGroup adContainer) {
        super.show(activity, skipView, adContainer);
        if (!canShow()) return false;

        // Either missing piece, or a released handler, means nothing can be bound, so show fails
        // before touching any fields.
        if (nativeHandler == null || campaign == null) return false;
        if (layoutId == 0) return false;

        this.activity = activity;
        this.skipView =skipView;
        // The SDK gets only a weak reference to the activity, so it does not keep a finished
        // activity alive.
        MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<>(activity));

        // Inflated with no parent, so layout params set on the root in the layout file are not
        // applied when it is added to the container.
        View adView = LayoutInflater.from(activity).inflate(layoutId, null);
        NativeViewHolder holder = new NativeViewHolder((ViewGroup) adView);
        holder.bindCampaign(campaign, nativeHandler);
        adContainer.addView(adView);

        // The countdown starts only after the ad view is attached, so the first tick lands on a
        // visible splash.
        showSkipCountdown();

        shown = true;
        return true;
    }

    /**
     * Not static because bindCampaign reads the outer activity, appName and appIcon.
     */
    private class NativeViewHolder {
        private ViewGroup container;
        private MBMediaView mediaView;
        private ImageView logoView;
        private TextView titleText;
        private TextView descText;
        private Button ctaButton;
        private MBAdChoice adChoice;
        ImageView appLogoView;
        TextView appLabelText;

        public NativeViewHolder(ViewGroup view) {
            container = view;
            mediaView = view.findViewById(R.id.mbridge_mediaview);
            logoView = view.findViewById(R.id.img_logo);
            titleText = view.findViewById(R.id.text_title);
            descText = view.findViewById(R.id.text_desc);
            ctaButton = view.findViewById(R.id.btn_cta);
            adChoice = view.findViewById(R.id.ad_choice);

            appLogoView = view.findViewById(R.id.ad_applogo);
            appLabelText = view.findViewById(R.id.ad_applabel);
        }

        /**
         * 设置广告对象
         */
        public void bindCampaign(final Campaign campaign, final MBNativeHandler handler) {
            mediaView.setNativeAd(campaign);
            adChoice.setCampaign(campaign);
            Glide.with(activity.getApplicationContext()).load(campaign.getIconUrl()).into(logoView);
            titleText.setText("" + campaign.getAppName());
            descText.setText("" + campaign.getAppDesc());
            ctaButton.setText(campaign.getAdCall());
            ctaButton.setVisibility(View.VISIBLE);
            appLabelText.setText(appName);
            appLogoView.setImageDrawable(appIcon);
            container.setClickable(true);

            // 将view注册到SDK，是否可点整个View
            if (AdUserConfigState.isButtonClickOnly())
                handler.registerView(ctaButton, campaign);
            else
                handler.registerView(container, campaign);
        }
    }
}
