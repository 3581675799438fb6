/*
 * Renders a Kuaishou native ad as a splash screen inside a host container and runs a countdown on
 * a skip label. show stores the activity, skip view and container, then createAdView starts the
 * countdown and picks a view builder by the ad's material type. Each builder inflates the custom
 * layout and passes it to bindAdViewHolder, which fills branding, registers click views and sets
 * the download or H5 widgets; the builder then fills in the media. The countdown, a skip click and
 * a video play error all end in notifyDismissed; ad clicks go to notifyClicked, and destroy
 * cancels any pending tick.
 */
package ads.splash;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.privitro.R;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.sdk.AdUserConfigState;
import com.privitro.utils.AdUtils;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 开屏---快手原生广告
 *
 */
class KsNativeSplash extends BaseSplashAd {

    /**
     * Set by show and cast to TextView on every tick, so the caller must pass a TextView; it
     * carries both the countdown label and, once enabled, the skip click listener.
     */
    View skipView;
    private Activity activity;
    private final KsNativeAd nativeAd;
    private CharSequence appName;
    private Drawable appIcon;
    /**
     * Chosen in the constructor and inflated by all three media builders; the empty view uses its
     * own layout instead.
     */
    private int layoutId;
    private ViewGroup adContainer;
    /**
     * Makes enableSkipClick attach its listener once, whichever comes first: the timer, the
     * immediate-skip config or an ad click.
     */
    private boolean skipClickEnabled;
    /**
     * Seconds left, shown on the skip label; the task reads it before decrementing it, and a skip
     * click forces it to zero.
     */
    int countdown = 5;

    /**
     * Ticks once per second after createAdView. With countdown starting at 5, the label reads 5 at
     * 1s, 4 at 2s, 3 at 3s and 2 at 4s (skip becomes clickable), then 1 at 5s and 0 at 6s, when
     * the ad is dismissed and no further tick is posted.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            ((TextView) skipView).setText(AppProxy.getContext().getString(R.string.do_ads_click_to_skip, countdown));

            // Enables skipping once fewer than three seconds remain, even if the immediate-skip
            // config said no.
            if (countdown < 3) enableSkipClick();

            if (countdown <= 0) {
                notifyDismissed();
            } else {
                skipView.postDelayed(this, 1000);
            }
            // Decrements after scheduling, so the next run shows the new value; after the final
            // run the counter sits at -1.
            countdown--;
        }
    };

    public KsNativeSplash(@NonNull final String positionTag, @NonNull final ItemBean itemBean, @NonNull final KsNativeAd ksNativeAd) {
        super(positionTag, itemBean);
        nativeAd = ksNativeAd;
        // The default label falls through into the only case, so every ad type id gets the same
        // custom layout.
        switch (itemBean.getAdTypeId()) {
            default:
            case "ks_s_nc":
                layoutId = R.layout.ks_native_custom_splash;
                break;
        }
        Context context = AppProxy.getContext();
        // The host app's own label and icon, shown in each layout's branding slots by
        // bindAdViewHolder.
        appName = context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
        appIcon = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
    }

    @Override
    public boolean show(@Nullable final Activity activity, final View skipView, @NonNull final ViewGroup adContainer) {
        super.show(activity, skipView, adContainer);
        // The base show runs first so canShow sees its result; a false return here leaves the
        // fields untouched.
        if (!canShow()) return false;

        // These fields must be set before createAdView, because the builders inflate with activity
        // and pass adContainer as the parent for layout params.
        this.activity = activity;
        this.skipView = skipView;
        this.adContainer = adContainer;

        View adView = createAdView(nativeAd);
        // The ad is marked shown only after its view is actually attached; otherwise show reports
        // failure.
        if (this.adContainer != null && adView != null) {
            this.adContainer.addView(adView);
            shown = true;
            return true;
        }
        return false;
    }

    @Override
    public void destroy() {
        // Cancels the pending countdown tick so it cannot call notifyDismissed after teardown.
        if (skipView != null) skipView.removeCallbacks(countdownTask);
        super.destroy();
    }

    View createAdView(final KsNativeAd nativeAd) {
        if (skipView != null) {
            skipView.setVisibility(View.VISIBLE);
            ((TextView) skipView).setText(AppProxy.getContext().getString(R.string.do_ads_click_to_skip, countdown));
            // The first tick runs one second later; until then the label shows the starting value
            // set just above.
            skipView.postDelayed(countdownTask, 1000);

            // Configuration for this position and item may allow skipping from the start instead
            // of waiting for the countdown.
            if (AdUtils.canSkipImmediately(ParametersConfig.splashConfigs, getAdPositionTag(), itemBean)) {
                enableSkipClick();
            }
        }

        View adView;
        int materialType = nativeAd.getMaterialType();
        // Material type 1 gets the video builder, 2 the single-image builder and 3 the three-image
        // builder; any other value falls back to the placeholder view.
        switch (materialType) {
            case 1:
                adView = createVideoView(adContainer, nativeAd);
                break;
            case 2:
                adView = createSingleImageView(adContainer, nativeAd);
                break;
            case 3:
                adView = createThreeImageView(adContainer, nativeAd);
                break;
            default:
                adView = createEmptyView(adContainer);
        }
        // The builders inflate without attaching, so a view that already has a parent cannot be
        // added to the container and is rejected.
        if (adView == null || adView.getParent() != null) return null;

        View ctaView = adView.findViewById(R.id.ad_button);
        if (ctaView != null) {
            // A shake on the call-to-action view: translation runs -20, 0, 20, 0 pixels over 200
            // ms, then plays back reversed for 8 repeats, so 9 passes and about 1.8 s in all.
            ObjectAnimator animation = ObjectAnimator.ofFloat(ctaView, View.TRANSLATION_X, -20, 0, 20, 0);
            animation.setDuration(200);
            animation.setRepeatCount(8);
            animation.setRepeatMode(ObjectAnimator.REVERSE);
            animation.start();
        }

        return adView;
    }

    /**
     * Called from the countdown, the immediate-skip check and ad clicks; the flag keeps repeated
     * calls from replacing the listener.
     */
    private void enableSkipClick() {
        if (!skipClickEnabled && skipView != null) {
            skipClickEnabled = true;
            skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Zeroing the counter and removing the pending tick keeps the countdown from
                    // calling notifyDismissed again after the skip does.
                    countdown = 0;
                    skipView.removeCallbacks(countdownTask);
                    notifyDismissed();
                }
            });
        }
    }

    /**
     * 创建视频样式的广告 View
     */
    protected View createVideoView(final ViewGroup container, final KsNativeAd nativeAd) {
        // Inflated with attachToRoot false, so the view gets the container's layout params but
        // stays detached until show adds it.
        View view = LayoutInflater.from(activity).inflate(layoutId, container, false);
        VideoViewHolder holder = new VideoViewHolder(view);
        bindAdViewHolder((ViewGroup) view, holder, nativeAd);

        nativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
            //播放开始
            @Override
            public void onVideoPlayStart() {

            }

            //播放结束
            @Override
            public void onVideoPlayComplete() {

            }

            //播放出错
            @Override
            public void onVideoPlayError(int code, int extra) {
                // A play error ends the splash at once, stopping the countdown first so that
                // dismissal is not reported a second time.
                if (skipView != null) skipView.removeCallbacks(countdownTask);
                notifyDismissed();
            }
        });

        // The video starts muted and may start playing on a mobile data connection.
        KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder().videoSoundEnable(false).dataFlowAutoStart(true).build();
        View videoView = nativeAd.getVideoView(activity.getApplicationContext(), videoPlayConfig);
        // The SDK view is added only if it has no parent; the container is cleared first so it
        // holds just this one player.
        if (videoView != null && videoView.getParent() == null) {
            holder.videoContainer.removeAllViews();
            holder.videoContainer.addView(videoView);
        }

        return view;
    }

    /**
     * 创建三张图样式广告的 View
     */
    protected View createThreeImageView(final ViewGroup container, final KsNativeAd nativeAd) {
        View view = LayoutInflater.from(activity).inflate(layoutId, container, false);
        ThreeImageViewHolder holder = new ThreeImageViewHolder(view);
        bindAdViewHolder((ViewGroup) view, holder, nativeAd);

        holder.imageGroup.setVisibility(View.VISIBLE);
        List<KsImage> imageList = nativeAd.getImageList();
        if (imageList != null && !imageList.isEmpty()) {
            // Image i goes to the left, middle or right slot for i = 0, 1, 2; any images after the
            // third are ignored and invalid entries leave their slot empty.
            for (int i = 0; i < imageList.size(); i++) {
                KsImage image = nativeAd.getImageList().get(i);
                if (image != null && image.isValid() && !activity.isFinishing()) {
                    if (i == 0) {
                        Glide.with(activity).load(image.getImageUrl()).into(holder.leftImage);
                    } else if (i == 1) {
                        Glide.with(activity).load(image.getImageUrl()).into(holder.midImage);
                    } else if (i == 2) {
                        Glide.with(activity).load(image.getImageUrl()).into(holder.rightImage);
                    }
                }
            }
        }

        return view;
    }

    /**
     * 创建单张图样式广告的 View
     */
    protected View createSingleImageView(final ViewGroup container, final KsNativeAd nativeAd) {
        View view = LayoutInflater.from(activity).inflate(layoutId, container, false);
        SingleImageViewHolder holder = new SingleImageViewHolder(view);
        bindAdViewHolder((ViewGroup) view, holder, nativeAd);

        // The image view is made visible whenever the list has an entry, even if that first image
        // is invalid or the activity is finishing and nothing loads.
        if (nativeAd.getImageList() != null && !nativeAd.getImageList().isEmpty()) {
            KsImage image = nativeAd.getImageList().get(0);
            holder.adImage.setVisibility(View.VISIBLE);
            if (image != null && image.isValid() && !activity.isFinishing()) {
                Glide.with(activity).load(image.getImageUrl()).into(holder.adImage);
            }
        }

        return view;
    }

    /**
     * 创建空的 View，没有广告物料时展示
     */
    @SuppressLint("DefaultLocale")
    protected View createEmptyView(final ViewGroup container) {
        // Uses a separate plain layout whose only content is a text line saying there is no ad; no
        // click registration is done for it.
        View view = LayoutInflater.from(activity).inflate(R.layout.ks_native_item_normal, container, false);
        TextViewHolder holder = new TextViewHolder(view);
        holder.textView.setText("没有广告");
        return view;
    }

    private void bindAdViewHolder(final ViewGroup view, final AdViewHolder holder, final KsNativeAd nativeAd) {

        holder.appLabelText.setText(appName);
        holder.appLogoView.setImageDrawable(appIcon);

        // The whole ad view counts as clickable unless the user config limits clicks to buttons;
        // both the download and CTA buttons are always registered.
        List<View> clickViewList = new ArrayList<>();
        view.setClickable(true);
        if (!AdUserConfigState.isButtonClickOnly()) clickViewList.add(view);
        clickViewList.add(holder.downloadButton);
        clickViewList.add(holder.ctaButton);

        // 开发者需要在代码中处理广告的点击、展示等交互行为
        nativeAd.registerViewForInteraction(activity, view, clickViewList, new KsNativeAd.AdInteractionListener() {
            // 广告被点击时的回调
            @Override
            public void onAdClicked(final View view, final KsNativeAd ad) {
                // Clicks while the activity is finishing are ignored; otherwise a click also
                // enables the skip button.
                if (activity != null && !activity.isFinishing()) {
                    enableSkipClick();
                    notifyClicked();
                }
            }

            // 广告展示时的回调
            @Override
            public void onAdShow(final KsNativeAd ad) {
                if (activity != null && !activity.isFinishing()) {
                    notifyShown();
                }
            }

            //下载时弹出对话框的回调
            @Override
            public void onDownloadTipsDialogShow() {

            }

            //下载时弹出对话框的回调
            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            // 下载弹框的回调
            @Override
            public boolean handleDownloadDialog(final DialogInterface.OnClickListener clickListener) {
                return false;
            }
        });

        String nativeAdDes = nativeAd.getAdDescription();
        // 描述
        holder.descText.setText(nativeAdDes);

        // Type 2 shows the CTA button and the H5 container; type 1 shows the download button, app
        // icon and title, and tracks download progress. Any other value leaves the layout's
        // default visibility.
        int interactionType = nativeAd.getInteractionType();
        // 1：下载类广告；2：H5 类广告
        switch (interactionType) {
            case 2:
                holder.descText.setText(nativeAd.getAdDescription());
                holder.ctaButton.setText(nativeAd.getActionDescription());
                holder.downloadButton.setVisibility(View.GONE);
                holder.ctaButton.setVisibility(View.VISIBLE);

                holder.logoView.setVisibility(View.GONE);
                holder.adContainer.setVisibility(View.VISIBLE);
                if (holder.h5Container != null) holder.h5Container.setVisibility(View.VISIBLE);
                if (holder.downloadContainer != null) holder.downloadContainer.setVisibility(View.GONE);
                if (holder.h5DescText != null) holder.h5DescText.setText(nativeAd.getAdDescription());
                break;
            case 1:
                String nativeAdLogo = nativeAd.getAppIconUrl();

                // 设置广告图标
                if (TextUtils.isEmpty(nativeAdLogo)) {
                    holder.logoView.setVisibility(View.GONE);
                } else {
                    holder.logoView.setVisibility(View.VISIBLE);
                    if (!activity.isFinishing()) {
                        Glide.with(activity).load(nativeAd.getAppIconUrl()).into(holder.logoView);
                    }
                }

                // 设置广告标题、描述、按钮文字
                String nativeAdTitle = nativeAd.getAppName();
                holder.titleText.setText(nativeAdTitle);
                holder.descText.setText(nativeAd.getAdDescription());
                holder.downloadButton.setText(nativeAd.getActionDescription());

                if (holder.h5Container != null) holder.h5Container.setVisibility(View.GONE);
                if (holder.downloadContainer != null) holder.downloadContainer.setVisibility(View.VISIBLE);
                holder.downloadButton.setVisibility(View.VISIBLE);
                holder.ctaButton.setVisibility(View.GONE);

                if (holder.appDescText != null) holder.appDescText.setText(nativeAd.getAdDescription());
                // Only download ads get a progress listener, which updates the download button's
                // text.
                bindDownloadListener(holder, nativeAd);
                break;
        }
    }

    /**
     * 下载类广告需要处理下载相关的状态变化
     */
    private void bindDownloadListener(final AdViewHolder holder, final KsNativeAd nativeAd) {
        // The button text follows the download state: the action text when idle or after a
        // failure, a percentage while downloading, then install and open labels.
        nativeAd.setDownloadListener(new KsAppDownloadListener() {
            //未开始下载
            @Override
            public void onIdle() {
                holder.downloadButton.setText(nativeAd.getActionDescription());
            }

            //下载进度更新
            @Override
            public void onProgressUpdate(int progress) {
                // A toast is shown at 0% progress as well as in onDownloadStarted, so both may
                // appear.
                if (progress == 0) {
                    Toast.makeText(activity, "正在下载，请稍候。。。", Toast.LENGTH_SHORT).show();
                }
                holder.downloadButton.setText(AppProxy.getContext().getString(R.string.ads_downloading, progress));
            }

            //下载完成
            @Override
            public void onDownloadFinished() {
                holder.downloadButton.setText("立即安装");
            }

            //安装完成
            @Override
            public void onInstalled() {
                holder.downloadButton.setText("立即打开");
            }

            //下载失败
            @Override
            public void onDownloadFailed() {
                holder.downloadButton.setText(nativeAd.getActionDescription());
            }

            //开始下载
            @Override
            public void onDownloadStarted() {

                Toast.makeText(activity, "正在下载，请稍候。。。", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Finds every view by id from the inflated layout; ids a layout lacks give null, which the
     * code checks only for the H5 and download containers and their description texts.
     */
    private static class AdViewHolder {
        TextView descText;
        ImageView logoView;
        TextView titleText;
        Button downloadButton;
        Button ctaButton;
        ViewGroup adContainer, h5Container, downloadContainer;
        TextView appDescText, h5DescText;
        ImageView appLogoView;
        TextView appLabelText;

        AdViewHolder(View view) {
            descText = view.findViewById(R.id.text_desc);
            logoView = view.findViewById(R.id.img_logo);
            titleText = view.findViewById(R.id.text_title);
            downloadButton = view.findViewById(R.id.btn_download);
            ctaButton = view.findViewById(R.id.btn_cta);
            adContainer = view.findViewById(R.id.fl_ad);
            h5Container = view.findViewById(R.id.ad_h5_container);
            downloadContainer = view.findViewById(R.id.ad_download_container);
            appDescText = view.findViewById(R.id.app_desc);
            h5DescText = view.findViewById(R.id.h5_desc);
            appLogoView = view.findViewById(R.id.ad_applogo);
            appLabelText = view.findViewById(R.id.ad_applabel);
        }
    }

    private static class VideoViewHolder extends AdViewHolder {
        FrameLayout videoContainer;

        VideoViewHolder(View view) {
            super(view);
            // Uses the same id as adContainer in the base holder, so the video player goes into
            // that container.
            videoContainer = view.findViewById(R.id.fl_ad);
        }
    }

    private static class ThreeImageViewHolder extends AdViewHolder {
        ImageView leftImage;
        ImageView midImage;
        ImageView rightImage;
        View imageGroup;

        ThreeImageViewHolder(View view) {
            super(view);
            leftImage = view.findViewById(R.id.ad_image_left);
            midImage = view.findViewById(R.id.ad_image_mid);
            rightImage = view.findViewById(R.id.ad_image_right);
            imageGroup = view.findViewById(R.id.view_group_images);
        }
    }

    private static class SingleImageViewHolder extends AdViewHolder {
        ImageView adImage;

        SingleImageViewHolder(View view) {
            super(view);
            adImage = view.findViewById(R.id.iv_ad);
        }
    }

    /**
     * Used only by the placeholder layout, which has a single text view.
     */
    private static class TextViewHolder {
        TextView textView;

        TextViewHolder(View view) {
            textView = view.findViewById(R.id.tv);
        }
    }
}
