/*
 * Renders a native ad from the ad SDK into a caller-supplied container as an interstitial with its
 * own layout, click areas, download or CTA button and a countdown close label. show2 drives the
 * flow: it inflates the layout chosen in the constructor, looks up the views, clears them, binds
 * the ad data and listeners, then puts the layout into the container and starts the countdown. The
 * close label becomes clickable when the countdown drops below 2, when the ad is clicked, or at
 * once if direct close is enabled for this position. Clicking it dismisses the ad and calls
 * ActivityRewardNative.finishActivity; release destroys the SDK data object.
 */
package com.privitro.zpinterstitialV2;

import android.animation.ObjectAnimator;
import android.app.Activity;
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

import app.download.DownloadConfirmHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 原生插屏显示封装类
 */

public class NativeInterstitial extends BaseInterstitialAd implements View.OnClickListener {
    /**
     * Inflated anew on each show2; initViews and bindNativeAd read child views from it, so they
     * must run after inflation.
     */
    private NativeAdContainer adContainer;
    private MediaView mediaView;
    private ImageView posterView;
    /**
     * Null once release has run.
     */
    private NativeUnifiedADData nativeAd;
    /**
     * Rebuilt by initViews from each freshly inflated layout; clearViews and loadAdImages use it,
     * so initViews must come first.
     */
    private NativeViewHolder viewHolder;

    /**
     * Weak so this wrapper does not keep a closed activity alive; the download-confirm listener
     * uses it only when the SDK's activity is not alive.
     */
    private WeakReference<Activity> activityRef;

    public NativeInterstitial(@NonNull String interstitialKey, @NonNull ItemBean itemBean, @NonNull NativeUnifiedADData nativeAd) {
        super(interstitialKey, itemBean);
        this.nativeAd = nativeAd;
        // every ad type picks its layout by the interstitial key
        switch (itemBean.getAdTypeId()){
            case "tx_nc_fs":
            case "tx_nc_da1":
            default:
                if (TextUtils.equals(interstitialKey,"PageInter") || TextUtils.equals(interstitialKey,"PageInter_1")
                        || TextUtils.equals(interstitialKey,"PageInter_2") || TextUtils.equals(interstitialKey,"PageInter_3")
                        || TextUtils.equals(interstitialKey,"Coin_PageInter") || TextUtils.equals(interstitialKey,"PageInter_4")
                        || TextUtils.equals(interstitialKey,"PageInter1") || TextUtils.equals(interstitialKey,"HomeInter01")){
                    // layoutId is inherited and is what show2 inflates.
                    layoutId=R.layout.tx_native_custom_container_interstitial_o;
                }else {
                    layoutId=R.layout.tx_native_custom_container_interstitial;
                }
                break;
        }
    }

    /**
     * Assigned in show2 after the layout is attached; the countdown task casts it to TextView, so
     * the layout's iv_close view must be a TextView.
     */
    private View closeView;

    /**
     * Video starts muted with a cover image and progress bar, with the detail page and user
     * control turned off; the auto-play policy value is passed to the SDK as it stands.
     */
    private VideoOption buildVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(1);
        builder.setAutoPlayMuted(true);
        builder.setDetailPageMuted(true);
        builder.setNeedCoverImage(true);
        builder.setNeedProgressBar(true);
        builder.setEnableDetailPage(false);
        builder.setEnableUserControl(false);
        return builder.build();
    }


    /**
     * Empties text and images in the holder before new data is bound; pattern types other than 1,
     * 2 and 4 are left untouched.
     */
    private void clearViews(){
        if (nativeAd==null) return;
        switch (nativeAd.getAdPatternType()) {
            case 2:
            case 1:
                viewHolder.clear();
                break;
            case 4:
                viewHolder.clear();
                break;
        }
    }

    /**
     * Lets bindCloseClick register the listener only once; it stays false while closeView is null,
     * so a later call can still bind.
     */
    private boolean closeClickBound = false;

    private void bindCloseClick() {
        if (!closeClickBound) {
            View view = this.closeView;
            if (view != null) {
                closeClickBound = true;
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public boolean isPrepared() {
        return super.isPrepared();
    }

    @Override
    public void onClick(View v) {
        // Zeroing the count makes the next countdown tick drop it below zero, show the plain close
        // text and stop rescheduling.
        closeCountdown = 0;
        // activity is the inherited field, not the clicked view's context; the click does nothing
        // if it is null or finishing.
        if (activity != null && !activity.isFinishing()) {
            dismiss();
            ActivityRewardNative.finishActivity();
        }
    }

    @Override
    public void release() {
        super.release();
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    public void bindDownloadConfirm() {
        if (nativeAd == null) {
            return;
        }
        // When the config flag is off, no listener is installed here.
        if (AdUserConfigState.isTxDownloadDialogEnabled()) {
            nativeAd.setDownloadConfirmListener(new DownloadConfirmListener() {
                @Override
                public void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack downloadConfirmCallBack) {
                    // The SDK's activity may be finishing, so the one remembered by show2 is
                    // tried; if neither is alive, no dialog is shown and the callback is not
                    // invoked.
                    if (!ActivityChecks.isAlive(activity)) {
                        activity = activityRef == null ? null : activityRef.get();
                    }
                    if (ActivityChecks.isAlive(activity)) {
                        DownloadConfirmHelper.showConfirmDialog(activity, scenes, infoUrl, downloadConfirmCallBack, null);
                    }
                }
            });
        }
    }

    /**
     * Runs once a second on the close view's queue. Each tick lowers closeCountdown and shows it;
     * below 2 the label becomes clickable, and at 0 or less the plain close text is shown and
     * ticking stops. For example, starting at 5, ticks show 4, 3, 2, then 1 (now clickable), then
     * 0 with the plain text.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            closeCountdown--;
            ((TextView)closeView).setText(AppProxy.getContext().getString(R.string.click_to_close_timer, closeCountdown));
            if (closeCountdown < 2) {
                bindCloseClick();
            }
            ((TextView)closeView).setText(AppProxy.getContext().getString(R.string.click_to_close_timer, closeCountdown));
            if (closeCountdown <= 0) {
                ((TextView)closeView).setText(R.string.click_to_close);
                // Drops any pending post of this task; since nothing new is posted, the countdown
                // ends here.
                closeView.removeCallbacks(countdownTask);
            } else {
                closeView.postDelayed(countdownTask, 1000);
            }
        }
    };

    private Button downloadButton;
    private Button ctaButton;

    /**
     * Must run after initViews, since it reads the poster, media view and buttons of the new
     * layout.
     */
    private void bindNativeAd(NativeUnifiedADData nativeAd) {
        loadAdImages(nativeAd);
        List<View> clickableViews = new ArrayList<>();
        adContainer.setClickable(true);
        // When clicks are limited to buttons, only the download and CTA buttons are registered;
        // otherwise logo, title, description, custom container and, if present, the parent and
        // bottom-space views are added too.
        if(!AdUserConfigState.isButtonClickOnly()){
            clickableViews.add(adContainer.findViewById(R.id.img_logo));
            clickableViews.add(adContainer.findViewById(R.id.text_title));
            clickableViews.add(adContainer.findViewById(R.id.text_desc));
            View inter_parent=adContainer.findViewById(R.id.inter_parent);
            if(inter_parent!=null){
                clickableViews.add(inter_parent);
            }
            View space_bottom=adContainer.findViewById(R.id.space_bottom);
            if(space_bottom!=null){
                clickableViews.add(space_bottom);
            }
            clickableViews.add(adContainer.findViewById(R.id.custom_container));
            // An image ad's poster is a click area too; it must be listed before bindAdToView.
            if (nativeAd.getAdPatternType() == 1 || nativeAd.getAdPatternType() == 4) {
                clickableViews.add(posterView);
            }
        }

        // The download button is clickable in every configuration.
        clickableViews.add(downloadButton);
        nativeAd.bindAdToView(activity, adContainer, null, clickableViews);
        // Pattern type 2 hides the poster, shows the media view and binds video playback; a video
        // error takes the same handleError path as an ad error.
        if (nativeAd.getAdPatternType() == 2) {
            posterView.setVisibility(View.GONE);
            mediaView.setVisibility(View.VISIBLE);
            nativeAd.bindMediaView(mediaView, buildVideoOption(), new NativeADMediaListener() {
                @Override
                public void onVideoError(AdError adError) {
                    handleError();
                }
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
                public void onVideoLoaded(int i) {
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
            });
        }
        // Exposure and click are passed on to the base notify methods; a click also makes the
        // close label clickable at once, before the countdown gets there.
        nativeAd.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                notifyShown();
            }

            @Override
            public void onADClicked() {
                bindCloseClick();
                notifyClick();
            }

            @Override
            public void onADError(AdError adError) {
                handleError();
            }

            @Override
            public void onADStatusChanged() {
                // 根据返回的最新状态调整界面上下载按钮的文字描述
                updateDownloadButton(downloadButton, nativeAd);
            }
        });
        // Sets the label once now; later status changes update it through onADStatusChanged.
        updateDownloadButton(downloadButton, nativeAd);
        List<View> extraClickableViews = new ArrayList<>();
        extraClickableViews.add(ctaButton);
        nativeAd.bindCTAViews(extraClickableViews);
        String ctaText = nativeAd.getCTAText();
        // A non-empty CTA text shows the CTA button instead of the download button; INVISIBLE
        // keeps the download button's space in the layout.
        if (!TextUtils.isEmpty(ctaText)) {
            ctaButton.setText(ctaText);
            ctaButton.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean show2(@Nullable Activity activity, @NonNull ViewGroup container) {
        if (!checkAvailable()) return false;
        if (!super.show2(activity, container)) return false;
        // Set before the prepared check, so it is updated even when this call ends up returning
        // false.
        activityRef = new WeakReference<>(activity);
        LayoutInflater layoutInflater = LayoutInflater.from(AppProxy.getContext());
        // Inflated without a parent, so nothing is attached until the container check passes;
        // MATCH_PARENT params are set by hand because inflating without a root drops the XML
        // root's layout params.
        adContainer = (NativeAdContainer) layoutInflater.inflate(layoutId, null, false);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adContainer.setLayoutParams(layoutParams);
        // Order matters: views are looked up, then cleared, then filled and bound to the ad.
        initViews(adContainer);
        clearViews();
        bindNativeAd(nativeAd);
        if (container != null && isPrepared()) {
            container.setVisibility(View.VISIBLE);
            // Earlier content is removed so the container holds only this ad's layout.
            container.removeAllViews();
            container.addView(adContainer);
            // The label first shows the current count; the first tick comes one second later.
            closeView = this.container.findViewById(R.id.iv_close);
            ((TextView)closeView).setText(AppProxy.getContext().getString(R.string.click_to_close_timer, closeCountdown));
            closeView.setVisibility(View.VISIBLE);
            closeView.postDelayed(countdownTask, 1000);
            // Where direct close is enabled for this position and item, the label is clickable
            // from the start, without waiting for the countdown.
            if (AdUtils.isDirectCloseEnabled(ParametersConfig.interstitialConfigs,getAdPositionTag(),itemBean)) {
                bindCloseClick();
            }
            shown = true;
            return true;
        }
        return false;
    }

    /**
     * If the layout has an ad button, it is nudged sideways through -20, 0, 20, 0 pixels in 200
     * ms, repeated 4 more times in reverse mode, so five passes and about one second in total.
     */
    private void initViews(View container) {
        viewHolder = new NativeViewHolder(container);
        mediaView = adContainer.findViewById(R.id.gdt_media_view);
        posterView = adContainer.findViewById(R.id.img_poster);
        downloadButton = adContainer.findViewById(R.id.btn_download);
        ctaButton = adContainer.findViewById(R.id.btn_cta);
        View adButton = adContainer.findViewById(R.id.ad_button);
        if (adButton == null) return;
        ObjectAnimator animator = ObjectAnimator.ofFloat(adButton, View.TRANSLATION_X, -20, 0, 20, 0);
        animator.setDuration(200);
        animator.setRepeatCount(4);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.start();
    }

    /**
     * Non-app ads get a fixed label; for app ads the SDK's status value picks the text. Status 4
     * formats the current download progress into a string resource, and any unlisted status gets
     * the same text as a non-app ad.
     */
    private void updateDownloadButton(Button downloadButton, NativeUnifiedADData nativeUnifiedAdData) {
        if (!nativeUnifiedAdData.isAppAd()) {
            downloadButton.setText("浏览");
            return;
        }
        switch (nativeUnifiedAdData.getAppStatus()) {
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
                int progress = nativeUnifiedAdData.getProgress();
                downloadButton.setText(AppProxy.getContext().getString(R.string.ads_downloading, progress));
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

    /**
     * Fills the holder from the ad data, loading images with Glide tied to the inherited activity.
     * Types 1 and 2 load the icon into the logo and the main image into the poster; type 4 loads
     * the main image into the logo and clears the poster. Other types leave the views as inflated.
     */
    private void loadAdImages(NativeUnifiedADData nativeAd) {
        switch (nativeAd.getAdPatternType()) {
            case 2:
            case 1:
                posterView.setVisibility(View.VISIBLE);
                Glide.with(activity).load(nativeAd.getIconUrl()).into(viewHolder.logoView);
                Glide.with(activity).load(nativeAd.getImgUrl()).into(viewHolder.posterView);
                viewHolder.titleView.setText(nativeAd.getTitle());
                viewHolder.descView.setText(nativeAd.getDesc());
                break;
            case 4:
                Glide.with(activity).load(nativeAd.getImgUrl()).into(viewHolder.logoView);
                viewHolder.posterView.setImageDrawable(null);
                viewHolder.titleView.setText(nativeAd.getTitle());
                viewHolder.descView.setText(nativeAd.getDesc());
                break;
        }
    }

    /**
     * Caches the four views that clearViews and loadAdImages fill; initViews builds a new one from
     * each layout.
     */
    private static class NativeViewHolder {
        ImageView logoView;
        ImageView posterView;
        TextView titleView;
        TextView descView;

        public NativeViewHolder(View layout) {
            logoView = layout.findViewById(R.id.img_logo);
            posterView = layout.findViewById(R.id.img_poster);
            titleView = layout.findViewById(R.id.text_title);
            descView = layout.findViewById(R.id.text_desc);
        }

        public void clear() {
            titleView.setText("");
            descView.setText("");
            logoView.setImageDrawable(null);
            posterView.setImageDrawable(null);
        }
    }
}
