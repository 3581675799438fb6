/*
 * Builds and shows a GroMore native ad as an interstitial view inside a caller-supplied container.
 * It picks one of four builders (poster, three-image group, video, or SDK-rendered express) from
 * the ad's image mode. show2 runs the base checks, inflates the chosen layout with the application
 * context and registers click views with the SDK, then starts a one-second countdown on the close
 * view. The close view only becomes clickable when the countdown drops below two, when the ad is
 * clicked, or at once when direct close is enabled for this position. release destroys the SDK ad,
 * after which show2 returns false.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.privitro.R;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.sdk.AdUserConfigState;
import com.privitro.utils.AdUtils;
import com.rallebex.lib.app_proxy.app.AppProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 插屏广告视图
 */
class GromoreNativeAd extends BaseInterstitialAd implements View.OnClickListener {
    /**
     * Set to null by release; show2 and getAdViewType check for null before using it.
     */
    private GMNativeAd nativeAd;
    /**
     * Application context taken in the constructor and used for inflation, Glide loads and screen
     * width, rather than the Activity passed to show2.
     */
    private Context context;
    /**
     * Guards bindCloseClick so the close listener is attached at most once per instance; nothing
     * resets it.
     */
    private boolean clickBound;
    /**
     * The iv_close view found after show2 adds the ad; it shows the countdown text and later acts
     * as the close button, so it must be a TextView for the casts below.
     */
    private View timerView;
    /**
     * Runs once per second after show2 posts it, reposting itself until the countdown reaches
     * zero; for example, starting at 3 it shows 2, then 1 (close bound), then 0 and the final
     * text.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Each tick lowers the remaining seconds, and the inherited counter rises by one
            // alongside it.
            closeCountdown--;
            counter++;
            // Close becomes clickable one tick before the countdown ends, so the user can close
            // while the timer still shows 1.
            if (closeCountdown < 2) {
                bindCloseClick();
            }
            TextView textView = (TextView) timerView;
            textView.setText(AppProxy.getContext().getString(R.string.click_to_close_timer, closeCountdown));
            // At zero the static close text replaces the timer and the pending post is removed,
            // which ends the chain; otherwise the task reposts itself one second later.
            if (closeCountdown <= 0) {
                ((TextView) timerView).setText(R.string.click_to_close);
                timerView.removeCallbacks(countdownTask);
            } else {
                timerView.postDelayed(countdownTask, 1000L);
            }
        }
    };

    /**
     * Reads the ad's pre-ecpm through AdUtils.parseEcpm into the base class, and picks the
     * container layout from the position tag.
     */
    public GromoreNativeAd(@NonNull String tag, @NonNull ItemBean itemBean, @NonNull GMNativeAd nativeAd) {
        super(tag, itemBean);
        this.nativeAd = nativeAd;
        context = AppProxy.getContext().getApplicationContext();
        setEcpm(AdUtils.parseEcpm(nativeAd.getPreEcpm()));

        if (TextUtils.equals(tag, "PageInter") || TextUtils.equals(tag, "PageInter_1")
                || TextUtils.equals(tag, "PageInter_2")
                || TextUtils.equals(tag, "Coin_PageInter")
                || TextUtils.equals(tag, "PageInter_3")
                || TextUtils.equals(tag, "PageInter_4")
                || TextUtils.equals(tag, "PageInter1")
                || TextUtils.equals(tag, "Coin_PageInter_Task")
                || TextUtils.equals(tag, "Coin_PageInter_Envelopes")
                || TextUtils.equals(tag, "Coin_PageInter_Ball")
                || TextUtils.equals(tag, "HomeInter01")
        ) {
            // The tags listed above use the _o container layout and every other tag uses the
            // default one. The layout id is used both for inflation and for the view binder.
            layoutId = R.layout.m_native_container_interstitial_o;
        } else {
            layoutId = R.layout.m_native_container_interstitial;
        }
    }

    /**
     * Needs timerView, so ad clicks that arrive before show2 has found the close view bind nothing
     * and leave clickBound false for a later try.
     */
    private void bindCloseClick() {
        if (!clickBound && timerView != null) {
            clickBound = true;
            timerView.setOnClickListener(this);
        }
    }

    /**
     * The listener is only ever set on the iv_close view, so this check passes just for clicks on
     * the close view.
     */
    @Override
    public void onClick(View v) {
        if (R.id.iv_close == v.getId()) {
            dismiss();
        }
    }

    /**
     * Destroys the SDK ad once; a second call finds null and does nothing.
     */
    @Override
    public void release() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    //视图类型：1 组图，4、7 视频，6 express广告，其余按大图处理
    public int getAdViewType() {
        // Express is tested before the null check; the && keeps this from dereferencing a released
        // ad.
        if(nativeAd != null && nativeAd.isExpressAd()){
            //6 express广告
            return 6;
        }

        if (null == nativeAd) {
            return 0;
        }

        // Maps the SDK image mode to the type createAdView switches on: mode 4 gives 1 (group),
        // modes 5 and 15 give 4 and 7 (video), while modes 2, 3 and 16 give 2, 3 and 5, which
        // createAdView sends to the poster builder like any unknown mode (0).
        if (nativeAd.getAdImageMode() == 2) {
            return 2;
        } else if (nativeAd.getAdImageMode() == 3) {
            return 3;
        } else if (nativeAd.getAdImageMode() == 4) {
            return 1;
        } else if (nativeAd.getAdImageMode() == 5) {
            return 4;
        } else if (nativeAd.getAdImageMode() == 16) {
            return 5;
        } else if (nativeAd.getAdImageMode() == 15) {
            return 7;
        }
        return 0;
    }

    /**
     * Returns true only when an ad view was built and added; each earlier check returns false
     * before the container is touched.
     */
    @Override
    public boolean show2(@Nullable Activity act, @NonNull ViewGroup container) {
        if (!checkAvailable()) {
            return false;
        }
        if (!super.show2(act, container)) {
            return false;
        }
        if (nativeAd == null) {
            return false;
        }
        // Only this branch changes the container: it is made visible and emptied so just one ad
        // view sits in it.
        if (container != null && isPrepared()) {
            container.setVisibility(View.VISIBLE);
            container.removeAllViews();
            View adView = createAdView(act);
            // Set before the null check on adView, so it is true even when a builder returned null
            // and show2 returns false.
            shown = true;
            if (adView != null) {
                container.addView(adView);
                // Looks in the inherited container field, not the parameter, for the close view.
                timerView = this.container.findViewById(R.id.iv_close);
                TextView textView = (TextView) timerView;
                textView.setText(AppProxy.getContext().getString(R.string.click_to_close_timer, closeCountdown));
                timerView.setVisibility(View.VISIBLE);
                // The first tick runs one second after showing; the text set just above covers
                // that first second.
                timerView.postDelayed(countdownTask, 1000L);
                // When the config allows direct close for this position, the close view is
                // clickable at once instead of waiting for the countdown or a click.
                if (AdUtils.isDirectCloseEnabled(ParametersConfig.interstitialConfigs, getAdPositionTag(), itemBean)) {
                    bindCloseClick();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Video and express builders catch any exception and return null; poster and group builders
     * let exceptions reach show2.
     */
    public View createAdView(Activity activity) {
        switch (getAdViewType()) {
            case 1:
                return createImageAdView(activity, nativeAd);
            case 4:
            case 7:
                return createVideoAdView(activity, nativeAd);
            case 6:
                return createExpressAdView(activity, nativeAd);
        }
        return createPosterAdView(activity, nativeAd);
    }

    //大图
    private View createPosterAdView(Activity activity, @NonNull GMNativeAd nativeAdEntity) {
        // Inflated without a parent, so the root's own layout attributes are not applied; show2
        // adds it to the container afterwards.
        View view = LayoutInflater.from(context).inflate(layoutId, null, false);
        PosterViewHolder holder = new PosterViewHolder(view);
        bindAdViews(activity, view, holder, nativeAdEntity,
                new GMViewBinder.Builder(layoutId)
                        .titleId(R.id.text_title)
                        .descriptionTextId(R.id.text_desc)
                        .iconImageId(R.id.img_logo)
                        .callToActionId(R.id.btn_download)
                        .logoLayoutId(R.id.group_adnetwork_logo)
                        .mainImageId(R.id.img_poster)
                        .build());
        // The poster image is loaded after bindAdViews has registered the views with the SDK.
        if (nativeAdEntity.getImageUrl() != null) {
            Glide.with(context).load(nativeAdEntity.getImageUrl()).into(holder.posterImage);
        }
        return view;
    }

    //组图
    private View createImageAdView(Activity activity, @NonNull GMNativeAd nativeAdEntity) {
        View view = LayoutInflater.from(context).inflate(layoutId, null, false);
        GroupImageViewHolder holder = new GroupImageViewHolder(view);
        bindAdViews(activity, view, holder, nativeAdEntity,
                new GMViewBinder.Builder(layoutId)
                        .titleId(R.id.text_title)
                        .descriptionTextId(R.id.text_desc)
                        .iconImageId(R.id.img_logo)
                        .callToActionId(R.id.btn_download)
                        .logoLayoutId(R.id.group_adnetwork_logo)
                        .mainImageId(R.id.ad_image_image1)
                        .build());

        // Needs at least three URLs; with fewer, all three image views stay empty while the title,
        // text and icon are still bound.
        if (null != nativeAdEntity.getImageList() && nativeAdEntity.getImageList().size() >= 3) {
            String image1 = nativeAdEntity.getImageList().get(0);
            String image2 = nativeAdEntity.getImageList().get(1);
            String image3 = nativeAdEntity.getImageList().get(2);
            if (image1 != null) {
                Glide.with(context).load(image1).into(holder.imageView1);
            }
            if (image2 != null) {
                Glide.with(context).load(image2).into(holder.imageView2);
            }
            if (image3 != null) {
                Glide.with(context).load(image3).into(holder.imageView3);
            }
        }
        return view;
    }

    //视频
    private View createVideoAdView(Activity activity, @NonNull GMNativeAd nativeAdEntity) {
        try {
            View view = LayoutInflater.from(context).inflate(layoutId, null, false);
            VideoViewHolder holder = new VideoViewHolder(view);
            // Uses the media view id instead of a main image id, since the video is placed in the
            // media container.
            GMViewBinder viewBinder = new GMViewBinder.Builder(layoutId)
                    .titleId(R.id.text_title)
                    .descriptionTextId(R.id.text_desc)
                    .iconImageId(R.id.img_logo)
                    .callToActionId(R.id.btn_download)
                    .logoLayoutId(R.id.group_adnetwork_logo)
                    .mediaViewIdId(R.id.gdt_media_view)
                    .build();
            // A video listener with empty callbacks, so video events on this path have no effect
            // here.
            nativeAdEntity.setVideoListener(new GMVideoListener() {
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
                public void onVideoError(AdError adError) {
                }

                @Override
                public void onVideoCompleted() {
                }
            });
            bindAdViews(activity, view, holder, nativeAdEntity, viewBinder);
            return view;
        } catch (Exception e) {
        }
        // Reached only when inflation or binding threw; show2 then adds nothing and returns false.
        return null;
    }

    //模板 express
    private View createExpressAdView(Activity activity, @NonNull final GMNativeAd nativeAdEntity) {
        try {
            // Express ads use their own layout, not layoutId, and skip bindAdViews, so adListener
            // is not used on this path.
            View view = LayoutInflater.from(context).inflate(R.layout.m_ad_native_express, null, false);
            final ExpressViewHolder holder = new ExpressViewHolder(view);
            // Each dislike outcome except onShow both dismisses this ad and finishes
            // ActivityRewardNative.
            if (nativeAdEntity.hasDislike()) {
                //SDK 自带的dislike
                nativeAdEntity.setDislikeCallback(activity, new GMDislikeCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        dismiss();
                        ActivityRewardNative.finishActivity();
                    }

                    @Override
                    public void onCancel() {
                        dismiss();
                        ActivityRewardNative.finishActivity();
                    }

                    @Override
                    public void onRefuse() {
                        dismiss();
                        ActivityRewardNative.finishActivity();
                    }

                    @Override
                    public void onShow() {

                    }
                });
            }

            // This listener replaces any earlier one on the ad: shows and clicks reach the base
            // class, and a failed render goes to handleError.
            nativeAdEntity.setNativeAdListener(new GMNativeExpressAdListener() {
                @Override
                public void onAdShow() {
                    notifyShown();
                }

                @Override
                public void onAdClick() {
                    bindCloseClick();
                    notifyClick();
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    handleError();
                }

                @Override
                public void onRenderSuccess(float width, float height) {
                    if (holder.expressContainer != null) {
                        final View adView = nativeAdEntity.getExpressView();
                        int widthPx;
                        int heightPx;
                        // The pair -1 and -2 is passed through as match parent width and wrap
                        // content height.
                        if (width == -1 && height == -2) {
                            widthPx = ViewGroup.LayoutParams.MATCH_PARENT;
                            heightPx = ViewGroup.LayoutParams.WRAP_CONTENT;
                        } else {
                            int adWidth = UIUtils.getScreenWidth(context);
                            // Otherwise the view spans the screen width and keeps the rendered
                            // aspect ratio: a 300 by 150 render on a 1080 px wide screen gives
                            // 1080 by 540.
                            int adHeight = (int) (adWidth * height / width);
                            widthPx = adWidth;
                            heightPx = adHeight;
                        }
                        if (adView != null) {
                            // Adding a view that already has a parent throws in Android, so a
                            // repeated render callback leaves the first placement in place.
                            if (adView.getParent() == null) {
                                FrameLayout.LayoutParams layoutParamsExpress = new FrameLayout.LayoutParams(widthPx, heightPx);
                                holder.expressContainer.removeAllViews();
                                holder.expressContainer.addView(adView, layoutParamsExpress);
                            }
                        }
                    }
                }
            });
            nativeAdEntity.setVideoListener(new GMVideoListener() {
                @Override
                public void onVideoError(AdError adError) {
                    handleError();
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
            });
            // Called after every listener is set so render callbacks reach them; the ad view
            // enters the container only in onRenderSuccess.
            nativeAdEntity.render();
            return view;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Shared by the poster, group and video builders: it sets adListener, registers the clickable
     * views, then fills the title, description, icon and action button.
     */
    private void bindAdViews(Activity activity, View container, NativeViewHolder viewHolder, GMNativeAd nativeAdEntity, GMViewBinder viewBinder) {
        nativeAdEntity.setNativeAdListener(adListener);
        List<View> clickView = new ArrayList<>();
        container.setClickable(true);
        // When only the button may be clicked, the list holds just the action button; otherwise
        // the large views come first and the button last.
        if (!AdUserConfigState.isButtonClickOnly()) {
            //先加入大的点击view
            clickView.add(container);
            clickView.add(container.findViewById(R.id.m_ad_container));
            clickView.add(viewHolder.titleText);
            clickView.add(viewHolder.descText);
            clickView.add(viewHolder.logoImage);
            if (viewHolder instanceof PosterViewHolder) {
                clickView.add(((PosterViewHolder) viewHolder).posterImage);
            } else if (viewHolder instanceof VideoViewHolder) {
                clickView.add(((VideoViewHolder) viewHolder).mediaContainer);
            } else if (viewHolder instanceof GroupImageViewHolder) {
                clickView.add(((GroupImageViewHolder) viewHolder).imageView1);
                clickView.add(((GroupImageViewHolder) viewHolder).imageView2);
                clickView.add(((GroupImageViewHolder) viewHolder).imageView3);
            }
        }
        //最后加入按钮的点击view
        clickView.add(viewHolder.actionButton);
        //要触发样式变式view
        List<View> creativeView = new ArrayList<>();
        // Only the action button is passed as the creative view.
        creativeView.add(viewHolder.actionButton);
        //注册视图和交互
        nativeAdEntity.registerView((ViewGroup) container, clickView, creativeView, viewBinder);
        //绑定数据
        viewHolder.titleText.setText(nativeAdEntity.getTitle());
        viewHolder.descText.setText(nativeAdEntity.getDescription());
        String imageUrl = nativeAdEntity.getIconUrl();
        if (imageUrl != null) {
            Glide.with(context).load(imageUrl).into(viewHolder.logoImage);
        }
        Button actionButton = viewHolder.actionButton;
        // Types 4 and 2 or 3 show the ad's action text, falling back to a fixed download or
        // details label when it is empty; type 5 always shows a fixed call label; any other type
        // hides the button.
        int interactionType = nativeAdEntity.getInteractionType();
        switch (interactionType) {
            case 4:
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(TextUtils.isEmpty(nativeAdEntity.getActionText()) ? "立即下载" : nativeAdEntity.getActionText());
                break;
            case 2:
            case 3:
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(TextUtils.isEmpty(nativeAdEntity.getActionText()) ? "查看详情" : nativeAdEntity.getActionText());
                break;
            case 5:
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText("立即拨打");
                break;
            default:
                actionButton.setVisibility(View.GONE);
        }
        // For platform id 7 the second logo group is shown instead of the usual one; each build
        // inflates a new view, so no reset is needed.
        if (nativeAdEntity.getAdNetworkPlatformId() == 7) {
            viewHolder.logoGroup.setVisibility(View.GONE);
            viewHolder.logoGroupKs.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Initialized with the instance and handed to the SDK by bindAdViews; a click also makes the
     * close view clickable before the base class is notified.
     */
    GMNativeAdListener adListener = new GMNativeAdListener() {
        @Override
        public void onAdShow() {
            notifyShown();
        }

        @Override
        public void onAdClick() {
            bindCloseClick();
            notifyClick();
        }
    };

    //广告布局的父容器视图
    private static class NativeViewHolder {
        ImageView logoImage;
        Button actionButton;
        TextView titleText;
        TextView descText;
        RelativeLayout logoGroup;
        View logoGroupKs;

        /**
         * Every native layout must contain these ids, since bindAdViews sets text, images and
         * visibility on them directly; the two logo groups matter only for platform id 7.
         */
        NativeViewHolder(View view) {
            logoImage = view.findViewById(R.id.img_logo);
            actionButton = view.findViewById(R.id.btn_download);
            titleText = view.findViewById(R.id.text_title);
            descText = view.findViewById(R.id.text_desc);
            logoGroup = view.findViewById(R.id.group_adnetwork_logo);
            logoGroupKs = view.findViewById(R.id.group_adnetwork_logo_ks);
        }
    }

    private static class ExpressViewHolder {
        FrameLayout expressContainer;

        /**
         * Finds the frame that onRenderSuccess fills with the SDK's express view.
         */
        ExpressViewHolder(View view) {
            expressContainer = view.findViewById(R.id.iv_listitem_express);
        }
    }

    //视频广告父容器视图
    private static class VideoViewHolder extends NativeViewHolder {
        FrameLayout mediaContainer;

        /**
         * The media frame joins the click views when the button is not the only clickable view.
         */
        VideoViewHolder(View view) {
            super(view);
            mediaContainer = view.findViewById(R.id.gdt_media_view);
        }
    }

    //大图广告容器视图
    private static class PosterViewHolder extends NativeViewHolder {
        ImageView posterImage;

        /**
         * Holds the main image that createPosterAdView loads with Glide.
         */
        PosterViewHolder(View view) {
            super(view);
            posterImage = view.findViewById(R.id.img_poster);
        }
    }

    //组图广告容器视图
    private static class GroupImageViewHolder extends NativeViewHolder {
        ImageView imageView1;
        ImageView imageView2;
        ImageView imageView3;

        /**
         * The three image views take the first three URLs of the image list, in order.
         */
        GroupImageViewHolder(View view) {
            super(view);
            imageView1 = view.findViewById(R.id.ad_image_image1);
            imageView2 = view.findViewById(R.id.ad_image_image2);
            imageView3 = view.findViewById(R.id.ad_image_image3);
        }
    }
}
