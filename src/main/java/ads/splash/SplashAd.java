/*
 * Wraps one mediated native ad as a splash screen. show() clears the container and builds a view
 * for the style that getAdStyle() derives from the ad. It then starts a one-second countdown on
 * the skip view. createView() picks one of four builders: three non-express builders inflate one
 * shared layout and go through bindAdViews(), while the express builder inflates its own layout
 * and fills it only when the SDK reports a finished render. The countdown field is shared by the
 * skip click and countdownTask, and clickBound keeps the skip listener to a single binding. The
 * countdown end, the skip click, dislike choices and render or video errors all end in
 * notifyClosed().
 */
package ads.splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.privitro.utils.AdUtils;
import com.rallebex.lib.app_proxy.app.AppProxy;

import java.util.ArrayList;
import java.util.List;

class SplashAd extends BaseSplashAd {
    private View skipView;
    private GMNativeAd nativeAd;
    private Context context;
    private Activity activity;
    /**
     * Set once the skip listener is attached, so later calls from ad clicks or countdown ticks do
     * not attach it again.
     */
    private boolean clickBound;

    /**
     * Shared by the poster, media and three-image builders and by their GMViewBinders, so this
     * layout must hold every id that those holders and binders look up.
     */
    private int layoutId;

    /**
     * The app label and icon are read once per ad in the constructor and copied into every
     * non-express view by bindAdViews.
     */
    private CharSequence appName;
    private Drawable appIcon;

    public SplashAd(@NonNull String positionTag, @NonNull ItemBean itemBean, @NonNull GMNativeAd nativeAd) {
        super(positionTag, itemBean);
        this.nativeAd = nativeAd;
        // The application context is used for inflation and Glide loads, while the activity passed
        // to show() is stored separately for the dislike callback.
        context = AppProxy.getContext().getApplicationContext();

        layoutId = R.layout.m_native_container_splash;

        appName = AppProxy.getContext().getPackageManager().getApplicationLabel(AppProxy.getContext().getApplicationInfo());
        appIcon = AppProxy.getContext().getPackageManager().getApplicationIcon(AppProxy.getContext().getApplicationInfo());
        // The ad's pre-bid eCPM string is parsed once here and handed to the base class.
        setEcpm(AdUtils.parseEcpm(this.nativeAd.getPreEcpm()));

    }

    /**
     * If skipView is still null, the method returns without setting the flag, so a later call
     * after show() can still bind the listener.
     */
    private void bindSkipClick() {
        if (clickBound || skipView == null) return;
        clickBound = true;
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Zeroing countdown and removing the pending tick keeps countdownTask from running
                // again and calling notifyClosed after this close.
                countdown = 0;
                skipView.removeCallbacks(countdownTask);
                notifyClosed();
            }
        });
    }

    @Override
    public void destroy() {
        // Removing the pending tick first stops countdownTask from reposting for a released ad.
        // Nulling nativeAd makes a later show() return false and getAdStyle() return 0.
        if (skipView != null) skipView.removeCallbacks(countdownTask);
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    // 将广告图片模式映射为内部样式编号，6 为模板广告
    public int getAdStyle() {
        // Express ads always give 6. Image mode 4 gives 1, 5 gives 4, 15 gives 7, 16 gives 5, and
        // modes 2 and 3 keep their value. Any other mode, or a null ad, gives 0, which createView
        // treats as a poster.
        if (nativeAd != null && nativeAd.isExpressAd()) {
            return 6;
        } else if (nativeAd != null) {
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
        }
        return 0;
    }

    @Override
    public boolean show(@Nullable Activity activity, View skipView, @NonNull ViewGroup container) {
        // Each failed check returns false before the container or skip view is touched.
        if (!canShow()) return false;
        if (!super.show(activity, skipView, container)) return false;
        if (nativeAd == null) return false;
        if (container == null || !isPrepared()) return false;
        this.skipView = skipView;
        this.activity = activity;

        //显示并渲染广告
        container.setVisibility(View.VISIBLE);
        // Clearing first drops any earlier ad view, so only the view built below ends up in the
        // container.
        container.removeAllViews();
        View adView = createView(this.activity);
        // A view that could not be built shows nothing, so no countdown starts for it.
        if (adView == null) return false;
        //更新跳过按钮文本
        if (this.skipView != null) {
            this.skipView.setVisibility(View.VISIBLE);
            ((TextView) this.skipView).setText(AppProxy.getContext().getString(R.string.do_ads_click_to_skip, countdown));
            // The first tick runs one second later, and countdownTask then reposts itself each
            // second until countdown reaches 0.
            this.skipView.postDelayed(countdownTask, 1000L);
            //配置允许时，立即绑定跳过按钮的点击
            if (AdUtils.isSkipClickEnabled(ParametersConfig.splashConfigs, getAdPositionTag(), itemBean)) bindSkipClick();
        }
        // shown is set only when a view is actually placed in the container.
        shown = true;
        container.addView(adView);
        return true;
    }

    @Override
    public void hide() {
        // The countdown and the ad are left as they are, so only the view is removed and destroy()
        // is still needed to stop pending ticks.
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }
    private View createPosterView(Activity activity, @NonNull GMNativeAd ad) {
        //普通样式（根据具体广告样式而定）
        View adView = LayoutInflater.from(context).inflate(layoutId, null, false);
        PosterViewHolder holder = new PosterViewHolder(adView);
        // The binder ids match the ids PosterViewHolder looks up, so the SDK and the holder
        // address the same views.
        GMViewBinder binder = new GMViewBinder.Builder(layoutId)
                .titleId(R.id.text_title)
                .descriptionTextId(R.id.text_desc)
                .iconImageId(R.id.img_logo)
                .callToActionId(R.id.btn_download)
                .logoLayoutId(R.id.group_adnetwork_logo)
                .mainImageId(R.id.img_poster)
                .build();
        // Binding comes before the poster load, so title, description, button and click
        // registration are set even when the ad has no image URL.
        bindAdViews(activity, adView, holder, ad, binder);
        //加载图片
        if (ad.getImageUrl() != null) {
            Glide.with(context).load(ad.getImageUrl()).into(holder.posterView);
        }
        return adView;
    }
    private View createMediaView(Activity activity, @NonNull GMNativeAd ad) {
        // Any exception while inflating or binding is swallowed and null is returned, which makes
        // show() return false before any countdown starts.
        try {
            View adView = LayoutInflater.from(context).inflate(layoutId, null, false);
            MediaViewHolder holder = new MediaViewHolder(adView);
            GMViewBinder binder = new GMViewBinder.Builder(layoutId)
                    .titleId(R.id.text_title)
                    .descriptionTextId(R.id.text_desc)
                    .iconImageId(R.id.img_logo)
                    .callToActionId(R.id.btn_download)
                    .logoLayoutId(R.id.group_adnetwork_logo)
                    .mediaViewIdId(R.id.gdt_media_view)
                    .build();
            // Video events are received but ignored for these media ads. Closing on a video error
            // happens only in the express path.
            ad.setVideoListener(new GMVideoListener() {
                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoError(AdError adError) {

                }

                @Override
                public void onVideoResume() {

                }

                @Override
                public void onVideoCompleted() {

                }
            });
            bindAdViews(activity, adView, holder, ad, binder);
            return adView;
        }catch(Exception ignored){}
        return null;
    }
    private View createThreeImageView(Activity activity, @NonNull GMNativeAd ad) {
        View adView = LayoutInflater.from(context).inflate(layoutId, null, false);
        ThreeImageViewHolder holder = new ThreeImageViewHolder(adView);
        GMViewBinder binder = new GMViewBinder.Builder(layoutId)
                .titleId(R.id.text_title)
                .descriptionTextId(R.id.text_desc)
                .iconImageId(R.id.img_logo)
                .callToActionId(R.id.btn_download)
                .logoLayoutId(R.id.group_adnetwork_logo)
                .mainImageId(R.id.ad_image_image1)
                .build();
        bindAdViews(activity, adView, holder, ad, binder);
        // Images load only when the list holds at least three entries; with fewer, all three views
        // stay empty. A null URL skips just its own slot.
        if (ad.getImageList() != null && ad.getImageList().size() >= 3) {
            String imgUrl1 = ad.getImageList().get(0);
            String imgUrl2 = ad.getImageList().get(1);
            String imgUrl3 = ad.getImageList().get(2);
            if (imgUrl1 != null) {
                Glide.with(context).load(imgUrl1).into(holder.firstImage);
            }
            if (imgUrl2 != null) {
                Glide.with(context).load(imgUrl2).into(holder.secondImage);
            }
            if (imgUrl3 != null) {
                Glide.with(context).load(imgUrl3).into(holder.thirdImage);
            }
        }
        return adView;
    }
    /**
     * Styles map to builders as follows: 1 goes to the three-image builder, 4 and 7 to the media
     * builder, and 6 to the express builder. Styles 0, 2, 3 and 5 fall through to the poster
     * builder.
     */
    public View createView(Activity activity) {
        int adStyle = getAdStyle();
        if (adStyle == 1) {
            return createThreeImageView(activity,nativeAd);
        } else if (adStyle == 4) {
            return createMediaView(activity,nativeAd);
        } else if (adStyle == 6) {
            return createExpressView(activity,nativeAd);
        } else if (adStyle == 7){
            return createMediaView(activity,nativeAd);
        }else {
            return createPosterView(activity,nativeAd);
        }
    }
    /**
     * 创建模板广告View
     *
     */
    private View createExpressView(Activity activity, @NonNull GMNativeAd bindingAd) {
        // Exceptions are swallowed here as well, returning null so show() fails. The express path
        // installs its own listener instead of adListener, and its click handler also binds the
        // skip button.
        try {
            //express样式
            View adView = LayoutInflater.from(context).inflate(R.layout.m_ad_native_express, null, false);
            ExpressViewHolder holder = new ExpressViewHolder(adView);
            //接入dislike
            if (bindingAd.hasDislike()) {
                // Every dislike outcome, including cancel and refuse, stops the countdown and
                // closes the splash in the same way.
                bindingAd.setDislikeCallback(activity, new GMDislikeCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onSelected(int position, String value) {
                        if (skipView != null) skipView.removeCallbacks(countdownTask);
                        notifyClosed();
                    }

                    @Override
                    public void onCancel() {
                        if (skipView != null) skipView.removeCallbacks(countdownTask);
                        notifyClosed();
                    }

                    @Override
                    public void onRefuse() {
                        if (skipView != null) skipView.removeCallbacks(countdownTask);
                        notifyClosed();
                    }
                });
            }
            bindingAd.setNativeAdListener(new GMNativeExpressAdListener() {

                @Override
                public void onAdClick() {
                    notifyClicked();
                    bindSkipClick();
                }

                @Override
                public void onAdShow() {
                    notifyShown();
                }

                @Override
                public void onRenderFail(View view, String s, int i) {
                    // A failed render leaves the container empty, so the countdown is stopped and
                    // the splash closes at once.
                    if (skipView != null) skipView.removeCallbacks(countdownTask);
                    notifyClosed();
                }

                @Override
                public void onRenderSuccess(float width, float height) {
                    // Sizes of MATCH_PARENT by WRAP_CONTENT are used as given. Any other size is
                    // scaled to the screen width with the same aspect ratio: 600 by 300 on a
                    // 1080-pixel screen gives 1080 by 540.
                    if (holder.expressContainer != null) {
                        View expressView = bindingAd.getExpressView();
                        int finalWidth = FrameLayout.LayoutParams.MATCH_PARENT;
                        int finalHeight = FrameLayout.LayoutParams.WRAP_CONTENT;
                        if (!(width == FrameLayout.LayoutParams.MATCH_PARENT && height == FrameLayout.LayoutParams.WRAP_CONTENT)) {
                            finalWidth = UIUtils.getScreenWidth(context);
                            finalHeight = (int) (finalWidth * height / width);
                        }
                        // Android's addView throws if the child already has a parent, so a view
                        // attached by an earlier render is left where it is.
                        if (expressView != null && expressView.getParent() == null) {
                            FrameLayout.LayoutParams  params = new FrameLayout.LayoutParams(finalWidth, finalHeight);
                            holder.expressContainer.removeAllViews();
                            holder.expressContainer.addView(expressView,params);
                        }
                    }
                }
            });
            bindingAd.setVideoListener(new GMVideoListener() {
                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoError(AdError adError) {
                    // A video error in an express ad ends the splash immediately rather than
                    // waiting for the countdown.
                    if (skipView != null) skipView.removeCallbacks(countdownTask);
                    notifyClosed();
                }

                @Override
                public void onVideoResume() {

                }

                @Override
                public void onVideoCompleted() {

                }
            });
            //主动调用render开启渲染
            bindingAd.render();
            // render() only starts rendering. adView is returned with an empty express container,
            // which onRenderSuccess fills later.
            return adView;
        }catch(Exception ignored){}
        return null;
    }
    /**
     * 绑定渲染广告View
     */
    private void bindAdViews(Activity activity, View adView, BaseViewHolder holder, GMNativeAd ad, GMViewBinder binder) {
        // adListener forwards show and click events to the base class and binds the skip button on
        // the first click.
        ad.setNativeAdListener(adListener);
        List<View> clickViews = new ArrayList<>();
        adView.setClickable(true);
        //可点击View
        if (!com.privitro.sdk.AdUserConfigState.isButtonClickOnly()) {
            // When the user config limits clicks to the button, none of these views are registered
            // and only the download button below is clickable.
            clickViews.add(adView);
            clickViews.add(adView.findViewById(R.id.m_ad_container));
            clickViews.add(holder.titleView);
            clickViews.add(holder.descView);
            clickViews.add(holder.logoView);
            //可点击View --------------------------------------
            //  根据不同广告样式动态增减点击View
            if (holder instanceof PosterViewHolder) {
                clickViews.add(((PosterViewHolder) holder).posterView);
            } else if (holder instanceof MediaViewHolder) {
                clickViews.add(((MediaViewHolder) holder).mediaView);
            } else if (holder instanceof ThreeImageViewHolder) {
                clickViews.add(((ThreeImageViewHolder) holder).firstImage);
                clickViews.add(((ThreeImageViewHolder) holder).secondImage);
                clickViews.add(((ThreeImageViewHolder) holder).thirdImage);
            }
            //可点击View --------------------------------------
        }
        // The download button is always clickable, and it is also the only view registered as a
        // creative view.
        clickViews.add(holder.downloadButton);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(holder.downloadButton);

        //注册点击View
        ad.registerView((ViewGroup) adView, clickViews, creativeViews, binder);
        holder.titleView.setText(ad.getTitle());
        holder.descView.setText(ad.getDescription());
        String iconUrl = ad.getIconUrl();
        if (iconUrl != null) {
            Glide.with(context).load(iconUrl).into(holder.logoView);
        }
        Button bindButton = holder.downloadButton;
        //根据交互类型更新按钮文字
        switch (ad.getInteractionType()) {
            // Types 2 and 3 fall back to a detail label, and type 4 to a download label, when the
            // ad gives no action text. Type 5 always uses a call label, and any other type hides
            // the button.
            case 2:
            case 3:
                bindButton.setVisibility(View.VISIBLE);
                bindButton.setText(TextUtils.isEmpty(ad.getActionText()) ? "查看详情" : ad.getActionText());
                break;
            case 4:
                bindButton.setVisibility(View.VISIBLE);
                bindButton.setText(TextUtils.isEmpty(ad.getActionText()) ? "立即下载" : ad.getActionText());
                break;
            case 5:
                bindButton.setVisibility(View.VISIBLE);
                bindButton.setText("立即拨打");
                break;
            default:
                bindButton.setVisibility(View.GONE);
        }

        // For platform id 7 the regular network logo group is hidden and the alternate group is
        // shown. Other ids keep the layout's defaults.
        if (ad.getAdNetworkPlatformId() == 7) {//快手自定义广告标识
            holder.logoGroup.setVisibility(View.GONE);
            holder.logoGroupKs.setVisibility(View.VISIBLE);
        }
        holder.appLabelView.setText(appName);
        holder.appLogoView.setImageDrawable(appIcon);
    }
        /**
         * Looks up the views common to the three non-express styles. Subclasses add their
         * style-specific views, and bindAdViews chooses extra click views by subclass type.
         */
        private static class BaseViewHolder {
        TextView titleView;
        TextView descView;
        ImageView logoView;
        Button downloadButton;
        RelativeLayout logoGroup;
        View logoGroupKs;

        ImageView appLogoView;
        TextView appLabelView;

        BaseViewHolder(View adView) {
            logoGroup = adView.findViewById(R.id.group_adnetwork_logo);
            //快手标识
            logoGroupKs = adView.findViewById(R.id.group_adnetwork_logo_ks);
            logoView = adView.findViewById(R.id.img_logo);
            downloadButton = adView.findViewById(R.id.btn_download);
            titleView = adView.findViewById(R.id.text_title);
            descView = adView.findViewById(R.id.text_desc);

            appLogoView = adView.findViewById(R.id.ad_applogo);
            appLabelView = adView.findViewById(R.id.ad_applabel);
        }
    }

    private static class PosterViewHolder extends BaseViewHolder {
        ImageView posterView;

        PosterViewHolder(View adView) {
            super(adView);
            posterView = adView.findViewById(R.id.img_poster);
        }
    }

    private static class MediaViewHolder extends BaseViewHolder {
        FrameLayout mediaView;

        MediaViewHolder(View adView) {
            super(adView);
            mediaView = adView.findViewById(R.id.gdt_media_view);

        }
    }

    private static class ThreeImageViewHolder extends BaseViewHolder {
        ImageView firstImage;
        ImageView secondImage;
        ImageView thirdImage;

        ThreeImageViewHolder(View adView) {
            super(adView);
            firstImage = adView.findViewById(R.id.ad_image_image1);
            secondImage = adView.findViewById(R.id.ad_image_image2);
            thirdImage = adView.findViewById(R.id.ad_image_image3);

        }
    }

    /**
     * The express layout needs only the frame that the rendered express view is placed into.
     */
    private static class ExpressViewHolder {
        FrameLayout expressContainer;

        ExpressViewHolder(View adView) {
            expressContainer = adView.findViewById(R.id.iv_listitem_express);
        }
    }

    /**
     * Used only by bindAdViews; it reports shows and clicks to the base class, and a click also
     * makes the skip button usable.
     */
    GMNativeAdListener adListener = new GMNativeAdListener() {
        @Override
        public void onAdShow() {
            notifyShown();
        }

        @Override
        public void onAdClick() {
            notifyClicked();
            bindSkipClick();
        }

    };
    /**
     * The text is set from countdown before the decrement, so each run shows the current value.
     * Below 3 the skip click is bound, and at 0 or less the splash closes without reposting. With
     * countdown at 1, one run shows 1, reposts and leaves 0; the next run shows 0, closes and
     * leaves -1.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            ((TextView) skipView).setText(AppProxy.getContext().getString(R.string.do_ads_click_to_skip, countdown));
            if (countdown < 3) bindSkipClick();
            if (countdown <= 0) notifyClosed();
            else skipView.postDelayed(countdownTask, 1000L);
            countdown--;
        }
    };


}
