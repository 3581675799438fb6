/*
 * Shows one already-loaded native unified ad as a splash screen, with a skip countdown. show()
 * inflates the layout, looks up the views through initViews() and AdViewHolder, starts the
 * countdown on the skip view, then binds the ad in bindAd(). The shared countdownRunnable ticks
 * once a second and calls onAdDismissed() when it reaches zero. That same path is taken on skip
 * clicks, ad errors and video errors. Download-dialog callbacks pause and resume the countdown,
 * and destroy() stops it, empties the host container and destroys the ad.
 */
package ads.splash;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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
import com.privitro.utils.ActivityChecks;
import com.privitro.utils.AdUtils;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import app.download.DownloadCallback;
import app.download.DownloadConfirmHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 开屏广告-原生
 */
public class SplashNativeAd extends BaseSplashAd {

    /**
     * The only layout this class inflates; the constructor sets it, and show() uses it.
     */
    private int layoutId;
    private NativeUnifiedADData nativeAd;
    /**
     * The host app's label and icon are read once in the constructor and handed to each
     * AdViewHolder for the app-logo row.
     */
    private CharSequence appLabel;
    private Drawable appIcon;
    private AdViewHolder holder;
    private MediaView mediaView;
    private ImageView posterImage;
    private Button downloadButton;
    private Button ctaButton;
    private ViewGroup container;
    private NativeAdContainer adContainer;
    private Activity activity;
    private View skipView;
    /**
     * Weak copy of the showing activity, used by the download-confirm listener when the activity
     * it is given is no longer alive.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Guards bindSkipClick() so the skip listener is installed at most once, however many times
     * the countdown, click or config paths call it.
     */
    private boolean skipListenerSet;

    /**
     * Keeps the ad and picks the layout; each ad type id currently gets the same custom splash
     * container.
     */
    public SplashNativeAd(@NonNull String adPositionTag, @NonNull ItemBean itemBean, @NonNull NativeUnifiedADData nativeAd) {
        super(adPositionTag, itemBean);
        this.nativeAd = nativeAd;

        final String adTypeId = itemBean.getAdTypeId();
        // The switch has only a default branch, so layoutId is always set, whatever the type id
        // is.
        switch (adTypeId) {
            default:
                this.layoutId = R.layout.tx_native_custom_container_splash;
                break;
        }

        // Uses the application context so the label and icon can be read before any activity is
        // known.
        final Context context = AppProxy.getContext();
        appLabel = context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
        appIcon = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
    }

    /**
     * Builds a fresh option set each time a media view is bound; the detail page and user control
     * are both off.
     */
    private VideoOption buildVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(1);
        builder.setAutoPlayMuted(true); //视频自动播放时，初始化静音
        builder.setDetailPageMuted(true); //视频在详情页播放时，初始化静音
        builder.setNeedCoverImage(true); // 控制是否需要自带的视频封面
        builder.setNeedProgressBar(true); // 控制是否需要在视频底部显示自带的进度条
        builder.setEnableDetailPage(false); // 控制是否允许视频详情页打开
        builder.setEnableUserControl(false); // 控制是否允许用户控制视频播放
        return builder.build();
    }

    /**
     * Resets the text and images of the newly built holder for pattern types 1, 2 and 4; any other
     * type is left as inflated.
     */
    private void clearHolder() {
        if (nativeAd == null) {
            return;
        }
        switch (nativeAd.getAdPatternType()) {
            case 1:
            case 2:
                holder.clear();
                break;
            case 4:
                holder.clear();
                break;
        }
    }

    /**
     * Once installed, a skip click zeroes the countdown and removes the pending tick before
     * dismissing, so the runnable cannot fire onAdDismissed() a second time.
     */
    private void bindSkipClick() {
        if (!skipListenerSet && skipView != null) {
            skipListenerSet = true;
            skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    countdown = 0;
                    skipView.removeCallbacks(countDownRunnable);
                    onAdDismissed();
                }
            });
        }
    }

    /**
     * Stops the countdown first, so that no later tick touches views that clearContainer() has
     * removed.
     */
    @Override
    public void destroy() {
        // 广告使用完后需销毁广告对象，避免内存泄漏
        if (skipView != null) skipView.removeCallbacks(countDownRunnable);
        // The container is cleared only when an ad is held, and only then is the ad destroyed.
        if (nativeAd != null) {
            clearContainer();
            nativeAd.destroy();
        }
    }

    /**
     * Does nothing unless an ad is held and the download dialog is enabled in user config; it can
     * be called before or after show(), because the activity is looked up only when the dialog is
     * needed.
     */
    public void registerDownloadConfirm() {
        if (nativeAd != null && AdUserConfigState.isTxDownloadDialogEnabled()) {
            nativeAd.setDownloadConfirmListener(new DownloadConfirmListener() {
                @Override
                public void onDownloadConfirm(Activity currentActivity, int downloadConfirmRule, String ext, DownloadConfirmCallBack callback) {
                    // 传入的 activity 不可用时，尝试使用展示时保存的 activity
                    if (!ActivityChecks.isAlive(currentActivity)) {
                        // Falls back to the activity saved by show(); before show() the reference
                        // is null, so this yields null.
                        currentActivity = activityRef == null ? null : activityRef.get();
                    }
                    if (!ActivityChecks.isAlive(currentActivity)) {
                        // With no live activity the callback is left alone and no dialog is shown.
                        return;
                    }

                    final Activity safeActivity = currentActivity;
                    DownloadConfirmHelper.showConfirmDialog(currentActivity, downloadConfirmRule, ext,
                            callback, new DownloadCallback() {
                                @Override
                                public void onDialogShow() {
                                    // 展示弹框时，暂停倒计时
                                    if (ActivityChecks.isAlive(safeActivity) && skipView != null
                                            && countDownRunnable != null) {
                                        skipView.removeCallbacks(countDownRunnable);
                                    }
                                }

                                @Override
                                public void onDialogDismiss() {
                                    // 弹框关闭后，恢复倒计时
                                    if (ActivityChecks.isAlive(safeActivity) && skipView != null
                                            && countDownRunnable != null) {
                                        // Resumes one second later, as the countdown would have;
                                        // the countdown value is unchanged while the dialog is
                                        // open.
                                        skipView.postDelayed(countDownRunnable, 1000);
                                    }
                                }
                            });
                }
            });
        }
    }

    /**
     * Removes every view from the host container and hides it; if show() never set a container,
     * nothing happens.
     */
    @Override
    public void clearContainer() {
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Each tick shows the current value, then decrements it. Starting from 3, the ticks show 3, 2,
     * 1 and 0; the skip click is enabled from the tick that shows 2, and the tick that shows 0
     * dismisses without reposting.
     */
    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            ((TextView) skipView).setText(AppProxy.getContext().getString(R.string.do_ads_click_to_skip, countdown));
            // Skipping is enabled on the countdown's last ticks, even when the config did not
            // enable it at once.
            if (countdown < 3) {
                bindSkipClick();
            }
            if (countdown <= 0) {
                onAdDismissed();
            }
            else {
                skipView.postDelayed(countDownRunnable, 1000);
            }
            // Runs after the dismiss check, so the dismissing tick leaves the countdown at -1.
            countdown--;
        }
    };

    /**
     * Returns false without touching any view when canShow() refuses; the activity may be null,
     * and the container may be null, in which case the ad is bound but never attached.
     */
    @Override
    public boolean show(@Nullable Activity activity, View skipView, @NonNull ViewGroup container) {
        super.show(activity, skipView, container);

        // The base class show() runs first, so its state is in place before canShow() is checked.
        if (!canShow()) {
            return false;
        }

        // The skip view must be stored before initViews(), which starts the countdown on it.
        this.skipView = skipView;
        this.activity = activity;
        this.activityRef = new WeakReference<>(activity);

        // Inflated without a parent and given match-parent params, so it fills the host container
        // when added.
        adContainer = (NativeAdContainer) LayoutInflater.from(AppProxy.getContext()).inflate(layoutId, null, false);
        adContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        initViews(adContainer);

        // Must follow initViews(), because clearHolder() uses the holder that initViews() creates.
        clearHolder();

        bindAd(nativeAd);

        // The container is kept even when null, so clearContainer() later becomes a no-op.
        this.container = container;
        if (container != null) {
            shown = true;
            container.setVisibility(View.VISIBLE);
            container.removeAllViews();
            container.addView(adContainer);
        }

        return true;
    }

    /**
     * The order matters: images and text are loaded, then the clickable views are bound, then the
     * media view and event listener, and last the button label and CTA.
     */
    private void bindAd(NativeUnifiedADData ad) {
        loadImages(ad);

        // 可点击的控件
        List<View> clickableViews = new ArrayList<>();
        adContainer.setClickable(true);

        // When only button clicks are allowed, the logo, title, description, bottom space and
        // custom container stay out of the clickable list.
        if (!AdUserConfigState.isButtonClickOnly()) {
            clickableViews.add(adContainer.findViewById(R.id.ad_applogo_vg));
            clickableViews.add(adContainer.findViewById(R.id.ad_applogo));
            clickableViews.add(adContainer.findViewById(R.id.img_logo));
            clickableViews.add(adContainer.findViewById(R.id.text_title));
            clickableViews.add(adContainer.findViewById(R.id.text_desc));
            clickableViews.add(adContainer.findViewById(R.id.space_bottom));
            clickableViews.add(adContainer.findViewById(R.id.custom_container));
        }

        clickableViews.add(downloadButton);
        // The poster of an image ad is clickable too; it must be in the list before binding.
        if (ad.getAdPatternType() == 1 || ad.getAdPatternType() == 4) {
            clickableViews.add(posterImage);
        }
        // Binding needs the complete clickable list, so every view must be added before this call.
        ad.bindAdToView(activity, adContainer, null, clickableViews);

        // Pattern type 2 hides the poster and plays through the media view, using the options from
        // buildVideoOption().
        if (ad.getAdPatternType() == 2) {
            posterImage.setVisibility(View.GONE);

            mediaView.setVisibility(View.VISIBLE);
            ad.bindMediaView(mediaView, buildVideoOption(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {

                }

                @Override
                public void onVideoLoading() {

                }

                @Override
                public void onVideoReady() {

                }

                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoResume() {

                }

                @Override
                public void onVideoCompleted() {

                }

                @Override
                public void onVideoStop() {

                }

                @Override
                public void onVideoClicked() {

                }

                // A video error is handled as a skip: the countdown is stopped so it cannot
                // dismiss a second time.
                @Override
                public void onVideoError(AdError adError) {
                    // 视频出错以跳过处理
                    if (skipView != null) skipView.removeCallbacks(countDownRunnable);
                    onAdDismissed();
                }

                @Override
                public void onVideoLoaded(int i) {

                }
            });
        }

        // Exposure and click are passed to the base class; a click also enables skipping.
        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                onAdShown();
            }

            @Override
            public void onADClicked() {
                onAdClicked();
                bindSkipClick();
            }

            @Override
            public void onADError(AdError error) {
                // 广告出错以跳过处理
                if (skipView != null) skipView.removeCallbacks(countDownRunnable);
                onAdDismissed();
            }

            // Status changes relabel the download button, so the label follows the app status and
            // download progress as they change.
            @Override
            public void onADStatusChanged() {
                updateButtonText(downloadButton, ad);
            }
        });
        // Sets the first label before any status change arrives.
        updateButtonText(downloadButton, ad);

        // 绑定 CTA 视图
        List<View> ctaViews = new ArrayList<>();
        ctaViews.add(ctaButton);
        ad.bindCTAViews(ctaViews);

        // A non-empty CTA text shows the CTA button in place of the download button.
        String cta = ad.getCTAText();
        if (!TextUtils.isEmpty(cta)) {
            ctaButton.setText(cta);
            ctaButton.setVisibility(View.VISIBLE);
            // INVISIBLE, not GONE, so the download button keeps its space in the layout.
            downloadButton.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Must run before bindAd(), which uses the holder, buttons, poster and media view that it
     * looks up.
     */
    private void initViews(View adContainer) {
        holder = new AdViewHolder(adContainer, appLabel, appIcon);

        mediaView = adContainer.findViewById(R.id.gdt_media_view);
        posterImage = adContainer.findViewById(R.id.img_poster);
        downloadButton = adContainer.findViewById(R.id.btn_download);
        ctaButton = adContainer.findViewById(R.id.btn_cta);

        downloadButton.setBackgroundResource(R.drawable.splash_ad_native_btn);

        if (skipView != null) {
            skipView.setVisibility(View.VISIBLE);
            ((TextView) skipView).setText(AppProxy.getContext().getString(R.string.do_ads_click_to_skip, countdown));

            // The first tick comes one second after show(), so the initial value stays on screen
            // for a full second.
            skipView.postDelayed(countDownRunnable, 1000);

            // 配置允许时立即启用跳过按钮
            if (AdUtils.shouldEnableSkip(ParametersConfig.splashConfigs, getAdPositionTag(), itemBean)) {
                bindSkipClick();
            }
        }

        View adButton = adContainer.findViewById(R.id.ad_button);
        if (adButton != null) {
            // Shakes the ad button left and right: each 200 ms run moves it through -20, 0, 20 and
            // 0 pixels, and the 8 reversed repeats give 9 runs, or 1800 ms in all.
            ObjectAnimator animator = ObjectAnimator.ofFloat(adButton, View.TRANSLATION_X, new float[]{-20f, 0, 20f, 0});
            animator.setDuration(200);
            animator.setRepeatMode(ObjectAnimator.REVERSE);
            animator.setRepeatCount(8);
            animator.start();
        }

    }

    /**
     * Non-app ads always read "浏览"; app ads map the status code to a label, and unlisted codes
     * fall back to "浏览".
     */
    private void updateButtonText(Button downloadButton, NativeUnifiedADData ad) {
        if (!ad.isAppAd()) {
            downloadButton.setText("浏览");
        }
        else {
            switch (ad.getAppStatus()) {
                case 0:
                    downloadButton.setText("下载");
                    break;
                case 1:
                    downloadButton.setText("启动");
                    break;
                case 2:
                    downloadButton.setText("更新");
                    break;
                case 4:
                    // Status 4 shows the ad's current progress through a formatted string
                    // resource.
                    downloadButton.setText(AppProxy.getContext().getString(R.string.ads_downloading, ad.getProgress()));
                    break;
                case 8:
                    downloadButton.setText("安装");
                    break;
                case 16:
                    downloadButton.setText("下载失败，重新下载");
                    break;
                default:
                    downloadButton.setText("浏览");
                    break;
            }
        }
    }

    /**
     * Fills the holder for pattern types 1, 2 and 4; other types load nothing here.
     */
    private void loadImages(NativeUnifiedADData ad) {
        // show allows a null activity; the images then load with the application context.
        Context imageContext = activity != null ? activity : AppProxy.getContext();
        // Types 1 and 2 put the icon in the logo view and the image in the poster; type 4 puts the
        // image in the logo view and leaves the poster empty.
        switch (ad.getAdPatternType()) {
            case 1:
            case 2:
                posterImage.setVisibility(View.VISIBLE);

                Glide.with(imageContext)
                        .load(ad.getIconUrl())
                        .into(holder.logoView);

                Glide.with(imageContext)
                        .load(ad.getImgUrl())
                        .into(holder.posterView);

                holder.titleView.setText(ad.getTitle());
                holder.descView.setText(ad.getDesc());
                break;
            case 4:
                Glide.with(imageContext)
                        .load(ad.getImgUrl())
                        .into(holder.logoView);
                holder.posterView.setImageDrawable(null);

                holder.titleView.setText(ad.getTitle());
                holder.descView.setText(ad.getDesc());
                break;
        }
    }

    /**
     * Holds the title, description, poster and logo views of one inflated layout; it also fills in
     * the host app's icon and label when it is built.
     */
    private static class AdViewHolder {
        TextView titleView;
        TextView descView;
        ImageView posterView;
        ImageView logoView;

        public AdViewHolder(View view, CharSequence appLabel, Drawable appIcon) {
            logoView = view.findViewById(R.id.img_logo);
            posterView = view.findViewById(R.id.img_poster);
            titleView = view.findViewById(R.id.text_title);
            descView = view.findViewById(R.id.text_desc);
            ((ImageView) view.findViewById(R.id.ad_applogo)).setImageDrawable(appIcon);
            ((TextView) view.findViewById(R.id.ad_applabel)).setText(appLabel);
        }

        /**
         * Empties text and images, but leaves the host app's icon and label as they are.
         */
        public void clear() {
            titleView.setText("");
            descView.setText("");
            logoView.setImageDrawable(null);
            posterView.setImageDrawable(null);
        }
    }
}
