/*
 * Renders a self-drawn interstitial from an SDK native ad inside a caller's container. The
 * constructor picks the layout from the position tag. show2 builds a view for the material type
 * (video, one image or three images); each builder inflates the layout and calls bindAdView, which
 * registers the click areas, fills in the text and records the holder. show2 then adds the view to
 * the container and starts a once-a-second countdown on the close view. The close button gets its
 * click handler at once when direct close is enabled, on an ad click, or late in the countdown;
 * clicking it dismisses the ad and calls ActivityRewardNative.finishActivity.
 */
package com.privitro.zpinterstitialV2;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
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
 * 插屏广告（自渲染）
 */
class NativeInterstitialAd extends BaseInterstitialAd implements View.OnClickListener {
    private final KsNativeAd nativeAd;
    /**
     * Set at the end of bindAdView. bindCloseClick does nothing until it is set.
     */
    private NativeAdHolder viewHolder;

    /**
     * The view with id iv_close, looked up in the container after show2 adds the ad, and cast to
     * TextView for the countdown label.
     */
    private View closeView;
    private int layoutRes;
    /**
     * Makes sure the click listener is attached at most once, whichever of the three paths reaches
     * bindCloseClick first.
     */
    private boolean closeClickBound;

    public NativeInterstitialAd(@NonNull String tag, @NonNull ItemBean itemBean, @NonNull KsNativeAd nativeAd) {
        super(tag, itemBean);
        this.nativeAd = nativeAd;
        switch (itemBean.getAdTypeId()) {
            case "ks_nc_da1":
            case "ks_nc_fs":
            default:
                break;
        }
        // The listed position tags use the _o layout variant; any other tag gets the default
        // layout.
        if (TextUtils.equals(tag, "PageInter") ||
                TextUtils.equals(tag, "PageInter_1") ||
                TextUtils.equals(tag, "PageInter_2") ||
                TextUtils.equals(tag, "Coin_PageInter") ||
                TextUtils.equals(tag, "PageInter_3") ||
                TextUtils.equals(tag, "PageInter_4") ||
                TextUtils.equals(tag, "Coin_PageInter_Task") ||
                TextUtils.equals(tag, "Coin_PageInter_Envelopes") ||
                TextUtils.equals(tag, "Coin_PageInter_Ball") ||
                TextUtils.equals(tag, "HomeInter01")) {
            layoutRes = R.layout.ks_native_custom_interstitial_o;
        } else {
            layoutRes = R.layout.ks_native_custom_interstitial;
        }

    }

    private void bindCloseClick() {
        // Called from the countdown, from an ad click and from direct-close setup; the flag makes
        // every call after the first do nothing.
        if (!closeClickBound && viewHolder != null) {
            closeClickBound = true;
            viewHolder.closeButton.setOnClickListener(this);
        }
    }

    /**
     * Each run lowers the count before updating the label. Starting from the 4 that show2
     * displays, the ticks read 3, 2, 1 and then the plain close text. If onClick has already set
     * the count to 0, the next run goes to -1 and stops the same way.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            closeCountdown--;
            ((TextView) closeView).setText(AppProxy.getContext().getString(R.string.click_to_close_timer, closeCountdown));
            // The button becomes clickable when the count reaches 1, one tick before the label
            // switches to the plain close text.
            if (closeCountdown < 2) {
                bindCloseClick();
            }
            ((TextView) closeView).setText(AppProxy.getContext().getString(R.string.click_to_close_timer, closeCountdown));
            if (closeCountdown <= 0) {
                // 倒计时结束时显示“点击关闭”，并移除任务
                ((TextView) closeView).setText(R.string.click_to_close);
                closeView.removeCallbacks(countdownTask);
            } else {
                // >0时继续延迟1秒执行
                closeView.postDelayed(countdownTask, 1000L);
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Zeroing the count makes any pending countdown run stop on its next tick.
        closeCountdown = 0;
        // With no activity or a finishing one, the click only zeroes the count.
        if (activity != null && !activity.isFinishing()) {
            dismiss();
            // dismiss has already notified the listeners and destroyed this ad before
            // finishActivity is called.
            ActivityRewardNative.finishActivity();

        }
    }

    /**
     * 释放广告资源
     */
    @Override
    public void release() {
        super.release();
    }

    @Override
    public boolean show2(@Nullable Activity activity, @NonNull ViewGroup container) {
        if (!checkAvailable()) {
            return false;
        }

        if (!super.show2(activity, container)) {
            return false;
        }

        // 在容器中创建广告视图
        View adView = createAdView(nativeAd);

        // 将广告视图添加到容器中
        if (this.container != null && adView != null) {
            // Made visible because clearContainer from an earlier ad leaves the container
            // INVISIBLE.
            this.container.setVisibility(View.VISIBLE);
            this.container.removeAllViews();
            this.container.addView(adView);

            // Searched across the whole container. The layout must hold a TextView with id
            // iv_close; otherwise the cast or setText throws.
            closeView = this.container.findViewById(R.id.iv_close);
            ((TextView) closeView).setText(AppProxy.getContext().getString(R.string.click_to_close_timer, closeCountdown));
            closeView.setVisibility(View.VISIBLE);
            // The first tick comes after one second, and until then the label shows the starting
            // count.
            closeView.postDelayed(countdownTask, 1000);
            // shown is set here, while notifyShown arrives later through the SDK's onAdShow
            // callback.
            shown = true;
            return true;
        } else {
            // Reached when no container was given or createAdView returned null; super.show2 may
            // already have emptied the container.
            return false;
        }
    }

    protected View createImageAdView(ViewGroup container, KsNativeAd nativeAd) {
        // Inflated with the container supplying layout params but not attached to it, so the
        // getParent check in createAdView passes.
        View view = LayoutInflater.from(activity).inflate(layoutRes, container, false);
        ImageAdHolder holder = new ImageAdHolder(view);
        bindAdView((ViewGroup) view, holder, nativeAd);

        // Only the first image is used. Its ImageView is made visible even when the image is
        // invalid, but it is loaded only when the image is valid and the activity is still
        // running.
        if (nativeAd.getImageList() != null && !nativeAd.getImageList().isEmpty()) {
            KsImage image = nativeAd.getImageList().get(0);
            holder.imageView.setVisibility(View.VISIBLE);
            if (image != null && image.isValid() && !activity.isFinishing()) {
                Glide.with(activity)
                        .load(image.getImageUrl())
                        .into(holder.imageView);
            }
        }
        return view;
    }

    protected View createVideoAdView(ViewGroup container, KsNativeAd nativeAd) {
        View view = LayoutInflater.from(activity).inflate(layoutRes, container, false);
        VideoAdHolder holder = new VideoAdHolder(view);
        bindAdView((ViewGroup) view, holder, nativeAd);
        // Only playback errors matter here: handleError sends onAdError and then closes the ad.
        nativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onVideoPlayComplete() {
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                handleError();
            }
        });
        // Sound is off and dataFlowAutoStart is on.
        KsAdVideoPlayConfig playConfig = new KsAdVideoPlayConfig.Builder().videoSoundEnable(false).dataFlowAutoStart(true).build();
        // The application context is passed rather than the activity.
        View videoView = nativeAd.getVideoView(activity.getApplicationContext(), playConfig);
        // A View can have only one parent, so a video view that already has one is not added and
        // the frame keeps its old content.
        if (videoView != null && videoView.getParent() == null) {
            holder.videoFrame.removeAllViews();
            holder.videoFrame.addView(videoView);
        }
        return view;
    }

    /**
     * Material types 1, 2 and 3 pick the video, single-image and three-image builders. Any other
     * type leaves the view null and returns null, as does a view that already has a parent.
     */
    View createAdView(KsNativeAd nativeAd) {
        View view = null;
        // 1: 视频, 2: 单图, 3: 三图
        switch (nativeAd.getMaterialType()) {
            case 1:
                view = createVideoAdView(container, nativeAd);
                break;
            case 2:
                view = createImageAdView(container, nativeAd);
                break;
            case 3:
                view = createThreeImageAdView(container, nativeAd);
                break;
        }
        if (view == null || view.getParent() != null) {
            return null;
        } else {
            View btn = view.findViewById(R.id.ad_button);
            if (btn != null && btn.getVisibility() == View.VISIBLE) {
                // Shakes the button sideways through the keyframes -20, 0, 20, 0 px over 200 ms. A
                // repeat count of 8 gives nine passes, about 1.8 s, with every other pass
                // reversed.
                ObjectAnimator oa = ObjectAnimator.ofFloat(btn, View.TRANSLATION_X, -20, 0, 20, 0);
                oa.setDuration(200);
                oa.setRepeatCount(8);
                oa.setRepeatMode(ValueAnimator.REVERSE);
                oa.start();
            }
            return view;
        }
    }

    protected View createThreeImageAdView(ViewGroup container, KsNativeAd nativeAd) {
        View view = LayoutInflater.from(activity).inflate(layoutRes, container, false);
        ThreeImageAdHolder holder = new ThreeImageAdHolder(view);
        bindAdView((ViewGroup) view, holder, nativeAd);
        // The image group is shown before any image loads. Images fill the left, middle and right
        // views in list order; entries past the third are skipped.
        holder.imageGroup.setVisibility(View.VISIBLE);
        List<KsImage> imageList = nativeAd.getImageList();
        if (imageList != null && !imageList.isEmpty()) {
            for (int i = 0; i < imageList.size(); i++) {
                KsImage image = nativeAd.getImageList().get(i);
                // An invalid image leaves its slot empty without shifting the later images.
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

    private void bindAdView(ViewGroup view, NativeAdHolder holder, KsNativeAd nativeAd) {
        // When button-click-only mode is on, the whole ad view is left out and only the two
        // buttons trigger SDK clicks. Both buttons are registered even if one is hidden later.
        List<View> clickList = new ArrayList<>();
        // 可点击的视图列表
        view.setClickable(true);
        // 点击整个广告区域
        if (!AdUserConfigState.isButtonClickOnly()) {
            clickList.add(view);
        }
        clickList.add(holder.downloadButton);
        clickList.add(holder.ctaButton);
        // The SDK reports clicks and impressions through this listener; events that arrive after
        // the activity is finishing are dropped.
        nativeAd.registerViewForInteraction(activity, view, clickList, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd nativeAd) {
                if (activity != null && !activity.isFinishing()) {
                    // An ad click also makes the close button usable at once, ahead of the
                    // countdown.
                    bindCloseClick();
                    notifyClick();
                }
            }

            @Override
            public void onAdShow(KsNativeAd nativeAd) {
                if (activity != null && !activity.isFinishing()) {
                    notifyShown();
                }
            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener clickListener) {
                return false;
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }
        });
        // Set before the switch so the description also appears for interaction types other than 1
        // and 2.
        holder.descText.setText(nativeAd.getAdDescription());

        nativeAd.getAppScore();
        nativeAd.getAppDownloadCountDes();
        // 1: 下载类, 2: 落地页类
        switch (nativeAd.getInteractionType()) {
            // Landing-page ads show the CTA button and the h5 container and hide the download
            // button, logo and download container. The optional views may be missing from a
            // layout, hence the null checks.
            case 2:
                holder.descText.setText(nativeAd.getAdDescription());
                holder.ctaButton.setText(nativeAd.getActionDescription());
                holder.downloadButton.setVisibility(View.GONE);
                holder.ctaButton.setVisibility(View.VISIBLE);
                holder.logoImage.setVisibility(View.GONE);
                holder.adContainer.setVisibility(View.VISIBLE);
                if (holder.h5Container != null) holder.h5Container.setVisibility(View.VISIBLE);
                if (holder.downloadContainer != null)
                    holder.downloadContainer.setVisibility(View.GONE);
                if (holder.h5DescText != null) holder.h5DescText.setText(nativeAd.getAdDescription());
                break;
            case 1:
                // Download ads hide the icon when there is no icon URL; otherwise the icon is
                // shown and loaded only while the activity is still running.
                if (TextUtils.isEmpty(nativeAd.getAppIconUrl())) {
                    holder.logoImage.setVisibility(View.GONE);
                } else {
                    holder.logoImage.setVisibility(View.VISIBLE);
                    if (!activity.isFinishing()) {
                        Glide.with(activity).load(nativeAd.getAppIconUrl()).into(holder.logoImage);
                    }
                }
                // Download ads show the app name and the download button, and bindDownload keeps
                // that button's label in step with download progress.
                holder.titleText.setText(nativeAd.getAppName());
                holder.descText.setText(nativeAd.getAdDescription());
                holder.downloadButton.setText(nativeAd.getActionDescription());

                if (holder.h5Container != null) holder.h5Container.setVisibility(View.GONE);
                if (holder.downloadContainer != null)
                    holder.downloadContainer.setVisibility(View.VISIBLE);

                holder.downloadButton.setVisibility(View.VISIBLE);
                holder.ctaButton.setVisibility(View.GONE);
                if (holder.appDescText != null)
                    holder.appDescText.setText(nativeAd.getAdDescription());

                bindDownload(holder, nativeAd);
                break;
        }

        // Stored only now, so any bindCloseClick call before this point has no effect.
        viewHolder = holder;
        // When direct close is allowed for this position and ad, the close button is clickable
        // from the start and the countdown wait does not apply.
        if (AdUtils.isDirectCloseEnabled(ParametersConfig.interstitialConfigs, getAdPositionTag(), itemBean)) {
            bindCloseClick();
        }
    }

    private void bindDownload(NativeAdHolder holder, KsNativeAd nativeAd) {
        // Keeps the download button label in step with the download: the action text when idle or
        // after a failure, a percentage while downloading, then the install and open labels.
        nativeAd.setDownloadListener(new KsAppDownloadListener() {
            @Override
            public void onIdle() {
                holder.downloadButton.setText(nativeAd.getActionDescription());
            }

            @Override
            public void onDownloadStarted() {
                Toast.makeText(activity, "正在下载，请稍候。。。", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgressUpdate(int i) {
                // A progress of 0 repeats the toast from onDownloadStarted, and every update
                // rewrites the label with the percentage.
                if (i == 0) {
                    Toast.makeText(activity, "正在下载，请稍候。。。", Toast.LENGTH_SHORT).show();
                }
                holder.downloadButton.setText(AppProxy.getContext().getString(R.string.ads_downloading, i));
            }

            @Override
            public void onDownloadFinished() {
                holder.downloadButton.setText("立即安装");
            }

            @Override
            public void onInstalled() {
                holder.downloadButton.setText("立即打开");
            }

            @Override
            public void onDownloadFailed() {
                holder.downloadButton.setText(nativeAd.getActionDescription());
            }
        });
    }

    /**
     * Looks up every widget the layouts may contain. Any id missing from the inflated layout
     * leaves its field null, which is why the optional containers and texts are checked for null.
     */
    private static class NativeAdHolder {
        TextView descText, titleText, appDescText, h5DescText;
        ImageView logoImage;
        Button downloadButton, ctaButton;
        ViewGroup adContainer, h5Container, downloadContainer;
        View closeButton;

        NativeAdHolder(View view) {
            descText = view.findViewById(R.id.text_desc);
            logoImage = view.findViewById(R.id.img_logo);
            titleText = view.findViewById(R.id.text_title);
            downloadButton = view.findViewById(R.id.btn_download);
            ctaButton = view.findViewById(R.id.btn_cta);
            adContainer = view.findViewById(R.id.fl_ad);
            closeButton = view.findViewById(R.id.iv_close);
            h5Container = view.findViewById(R.id.ad_h5_container);
            downloadContainer = view.findViewById(R.id.ad_download_container);
            appDescText = view.findViewById(R.id.app_desc);
            h5DescText = view.findViewById(R.id.h5_desc);
        }
    }

    private static class ImageAdHolder extends NativeAdHolder {
        ImageView imageView;

        ImageAdHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_ad);
        }

    }

    private static class VideoAdHolder extends NativeAdHolder {
        FrameLayout videoFrame;

        VideoAdHolder(View view) {
            super(view);
            // Uses the same fl_ad id as adContainer, so for video ads both fields point at one
            // FrameLayout.
            videoFrame = view.findViewById(R.id.fl_ad);
        }

    }

    private static class ThreeImageAdHolder extends NativeAdHolder {
        ImageView leftImage, midImage, rightImage;
        View imageGroup;

        /**
         * imageGroup starts in whatever visibility the layout gives it until
         * createThreeImageAdView shows it.
         */
        ThreeImageAdHolder(View view) {
            super(view);
            leftImage = view.findViewById(R.id.ad_image_left);
            midImage = view.findViewById(R.id.ad_image_mid);
            rightImage = view.findViewById(R.id.ad_image_right);
            imageGroup = view.findViewById(R.id.view_group_images);
        }

    }
}
