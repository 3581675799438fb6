/*
 * Renders a Sigmob native ad as a full splash screen with its own countdown and skip button.
 * show() stores the activity, skip view and container, starts the countdown and builds a
 * NativeAdRender. It then has the SDK connect the ad to a WindNativeAdContainer, which replaces
 * the container's contents. The render fills the layout, chooses image or video views from the
 * ad's pattern type, and forwards exposure and click events back here as shown and clicked
 * notifications. The countdown ends the splash with notifyClosed() unless skip is pressed first.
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
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.NativeADData;
import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdContainer;
import com.sigmob.windad.natives.WindNativeAdRender;

import java.util.ArrayList;
import java.util.List;

class NativeSplashAd extends BaseSplashAd {

    /**
     * Keeps the skip listener from being set more than once, even though the config check, the
     * countdown and an ad click can each ask for it.
     */
    private boolean clickBound;
    View skipView;
    /**
     * Value shown in the skip text. Each tick decrements it once, and a skip click forces it to 0.
     */
    int countdown = 5;

    /**
     * Each tick reads countdown before decrementing it. Starting from 5, the ticks show 5, 4, 3,
     * 2, 1 and 0, one second apart. Skip becomes clickable on the tick showing 2. The sixth tick,
     * showing 0, closes the splash and does not reschedule itself.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            ((TextView) skipView).setText(AppProxy.getAppContext().getString(R.string.do_ads_click_to_skip, countdown));
            if (countdown < 3) {
                bindSkipClick();
            }
            if (countdown <= 0) {
                notifyClosed();
            } else {
                skipView.postDelayed(this, 1000);
            }
            countdown--;
        }
    };
    private final NativeADData nativeAd;
    private Activity activity;
    private ViewGroup container;//统一容器
    private CharSequence appName;
    private Drawable appIcon;

    public NativeSplashAd(@NonNull String adPositionTag, @NonNull ItemBean bean, @NonNull NativeADData nativeAd) {
        super(adPositionTag, bean);
        this.nativeAd = nativeAd;
        Context ctx = AppProxy.getAppContext();
        // The app's label and icon are read once from the package manager and handed to the render
        // for the header row.
        appName = ctx.getPackageManager().getApplicationLabel(ctx.getApplicationInfo());
        appIcon = ctx.getPackageManager().getApplicationIcon(ctx.getApplicationInfo());
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // Without a skip view there is no countdown and no skip button, so nothing in this class
        // calls notifyClosed().
        if (skipView != null) {
            skipView.setVisibility(View.VISIBLE);
            ((TextView) skipView).setText(AppProxy.getAppContext().getString(R.string.do_ads_click_to_skip, countdown));//倒计时
            skipView.postDelayed(countdownTask, 1000);//倒计时
            // Per the splash config for this position and item, skip may be clickable from the
            // start. Otherwise the countdown or an ad click binds it later.
            if (AdUtils.isSkipClickable(ParametersConfig.splashConfigs, getAdPositionTag(), itemBean)) {
                bindSkipClick();
            }
        }
    }

    @Override
    public void destroy() {
        // Removing the pending tick stops the countdown from updating the view or calling
        // notifyClosed() after destroy.
        if (skipView != null) skipView.removeCallbacks(countdownTask);
        super.destroy();
    }

    private void bindSkipClick() {
        if (!clickBound && skipView != null) {
            clickBound = true;
            skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Zeroing countdown and removing the pending tick before closing keeps the
                    // countdown from firing a second close.
                    countdown = 0;
                    skipView.removeCallbacks(countdownTask);
                    notifyClosed();
                }//跳过
            });
        }
    }

    @Override
    public boolean show(@Nullable Activity activity, View skipButton, @NonNull ViewGroup splashContainer) {
        super.show(activity, skipButton, splashContainer);
        // Returns false before the countdown starts if the base checks fail or there is no ad.
        // Past this point the countdown runs even if the container later proves to be null.
        if (!canShow()) return false;
        if (nativeAd == null) return false;
        this.activity = activity;
        this.skipView = skipButton;
        this.container = splashContainer;
        startCountdown();
        WindNativeAdContainer windNativeAdContainer = new WindNativeAdContainer(activity);
        // The render forwards SDK events to this listener. Exposure and click are dropped once the
        // activity is null or finishing. An ad click also makes skip clickable, so the user can
        // leave after interacting.
        WindNativeAdRender nativeAdRender = new NativeAdRender(this.appIcon, this.appName, itemBean.getAdTypeId(), new NativeADEventListener() {
            @Override
            public void onADExposed() {
                if (null == NativeSplashAd.this.activity || NativeSplashAd.this.activity.isFinishing()) {
                    return;
                }
                notifyShown();
            }

            @Override
            public void onADClicked() {
                if (null == NativeSplashAd.this.activity || NativeSplashAd.this.activity.isFinishing()) {
                    return;
                }
                bindSkipClick();
                notifyClicked();
            }

            @Override
            public void onADError(WindAdError windAdError) {

            }

            @Override
            public void onADStatusChanged(String status) {

            }
        });
        // connectAdToView receives the render, whose createView and renderAdView build the ad
        // view. The filled container then replaces everything in the splash container.
        nativeAd.connectAdToView(activity, windNativeAdContainer, nativeAdRender);
        if (container != null) {
            this.container.removeAllViews();
            this.container.addView(windNativeAdContainer);
            shown = true;
            return true;
        }
        return false;
    }

    /**
     * Inflates and fills the splash layout for one native ad and keeps references to its views. It
     * wraps the caller's listener so that status changes also update the call-to-action button.
     */
    public static class NativeAdRender implements WindNativeAdRender<NativeADData> {

        private Context context;
        ImageView appLogo;
        TextView appLabel;
        private View rootView;
        private String adTypeId;
        private NativeADEventListener listener;
        private ImageView imgLogo;
        private View customContainer;
        private FrameLayout mediaContainer;
        private ImageView adImage;
        private FrameLayout imageGroup;
        private ImageView imageLeft;
        private ImageView imageMid;
        private ImageView imageRight;
        private TextView titleText;
        private TextView descText;
        private Button downloadButton;

        private Drawable appIcon;
        private CharSequence appName;

        public NativeAdRender(Drawable appIcon, CharSequence appName, String adTypeId, NativeADEventListener listener) {
            this.adTypeId = adTypeId;
            this.listener = listener;
            this.appIcon = appIcon;
            this.appName = appName;
        }

        @Override
        public View createView(Context context, int adPatternType) {
            this.context = context;
            // The root view is inflated once and then reused. Both branches of the switch inflate
            // the same layout.
            if (rootView == null) {
                switch (adTypeId) {
                    case "sig_s_nc":
                        rootView = LayoutInflater.from(context).inflate(R.layout.sig_native_custom_splash, null);
                        break;
                    default:
                        rootView = LayoutInflater.from(context).inflate(R.layout.sig_native_custom_splash, null);
                        break;
                }
            }
            // A reused view may still sit in an earlier parent, so it is detached before being
            // returned for a new container.
            if (rootView != null && rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            return rootView;
        }

        @Override
        public void renderAdView(View view, NativeADData nativeADData) {

            // These lookups assume the layout contains each id. The text, image and button views
            // are used below without null checks, while the title bar and button wrappers are
            // checked.
            appLogo = view.findViewById(R.id.ad_applogo);
            appLabel = view.findViewById(R.id.ad_applabel);
            imgLogo = view.findViewById(R.id.img_logo);
            ImageView channelAdLogo = view.findViewById(R.id.channel_ad_logo);
            customContainer = view.findViewById(R.id.custom_container);

            descText = view.findViewById(R.id.text_desc);

            //媒体视频部分
            mediaContainer = view.findViewById(R.id.fl_ad);

            //单图部分
            adImage = view.findViewById(R.id.iv_ad);
            //三图部分
            imageGroup = view.findViewById(R.id.view_group_images);
            imageLeft = view.findViewById(R.id.ad_image_left);
            imageMid = view.findViewById(R.id.ad_image_mid);
            imageRight = view.findViewById(R.id.ad_image_right);

            titleText = view.findViewById(R.id.text_title);
            downloadButton = view.findViewById(R.id.btn_download);

            int adPatternType = nativeADData.getAdPatternType();

            appLabel.setText(this.appName);
            appLogo.setImageDrawable(this.appIcon);

            // The ad's own icon is loaded with Glide when it has a URL. Otherwise the icon slot is
            // hidden.
            if (!TextUtils.isEmpty(nativeADData.getIconUrl())) {
                imgLogo.setVisibility(View.VISIBLE);
                Glide.with(view.getContext())
                        .load(nativeADData.getIconUrl())
                        .into(imgLogo);
            } else {
                imgLogo.setVisibility(View.GONE);
            }


            // A missing title or description falls back to fixed Chinese placeholder text.
            if (!TextUtils.isEmpty(nativeADData.getTitle())) {
                titleText.setText(nativeADData.getTitle());
            } else {
                titleText.setText("点开有惊喜");
            }
            if (!TextUtils.isEmpty(nativeADData.getDesc())) {
                descText.setText(nativeADData.getDesc());
            } else {
                descText.setText("听说点开它的人都交了好运!");
            }

            View titleBarView = view.findViewById(R.id.ll_text_wrapper);
            View btnView = view.findViewById(R.id.fl_btn_wrapper);
            // Click views and creative views are both passed to bindViewForInteraction. In
            // button-only mode each list holds just the download button. Otherwise the lists cover
            // the root, the texts, the icons and the wrappers, and only the click list adds the
            // image areas.
            List<View> clickViews = new ArrayList<>();

            customContainer.setClickable(true);
            if (AdUserConfigState.isButtonClickOnly()) {
                clickViews.add(downloadButton);
            } else {
                clickViews.add(view);
                clickViews.add(imgLogo);
                clickViews.add(downloadButton);
                clickViews.add(titleText);
                clickViews.add(descText);
                clickViews.add(customContainer);
                clickViews.add(appLogo);
                clickViews.add(appLabel);

                clickViews.add(view.findViewById(R.id.ad_applogo_vg));
                if (titleBarView != null)
                    clickViews.add(titleBarView);
                if (btnView != null)
                    clickViews.add(btnView);
                clickViews.add(adImage);
                clickViews.add(imageGroup);
            }

            /**
             * creativeViews中容器内的子view,包括倒计时和跳过按钮都不要添加进来
             */
            List<View> creativeViews = new ArrayList<>();
            if (AdUserConfigState.isButtonClickOnly()) {
                creativeViews.add(downloadButton);
            } else {
                creativeViews.add(downloadButton);
                creativeViews.add(imgLogo);
                creativeViews.add(titleText);
                creativeViews.add(descText);
                creativeViews.add(customContainer);

                creativeViews.add(appLabel);
                creativeViews.add(appLogo);
                creativeViews.add(view.findViewById(R.id.ad_applogo_vg));
                creativeViews.add(view);
                if (titleBarView != null)
                    creativeViews.add(titleBarView);
                if (btnView != null)
                    creativeViews.add(btnView);
            }
            // Pattern types 1 and 2 fill this list with the single image view, and type 3 with the
            // three image slots. Any other type leaves it empty and is handled after binding.
            List<ImageView> imageViews = new ArrayList<>();
            //渲染视图
            switch (adPatternType) {
                case 1:
                case 2: {
                    adImage.setVisibility(View.VISIBLE);
                    imageGroup.setVisibility(View.GONE);
                    mediaContainer.setVisibility(View.GONE);
                    imageViews.add(adImage);
                    break;
                }
                case 3: {
                    imageGroup.setVisibility(View.VISIBLE);
                    adImage.setVisibility(View.GONE);
                    mediaContainer.setVisibility(View.GONE);
                    imageViews.add(imageLeft);
                    imageViews.add(imageMid);
                    imageViews.add(imageRight);
                    break;
                }
                default: {
                    break;
                }
            }
            //绑定交互
            nativeADData.bindViewForInteraction(context, view, clickViews, creativeViews, null, new NativeADEventListener() {
                // The wrapper forwards every event to the listener from show(). On a status change
                // it also rewrites the call-to-action text with the status string.
                @Override
                public void onADExposed() {
                    listener.onADExposed();
                }

                @Override
                public void onADClicked() {
                    listener.onADClicked();
                }

                @Override
                public void onADError(WindAdError windAdError) {
                    listener.onADError(windAdError);
                }

                @Override
                public void onADStatusChanged(String status) {
                    listener.onADStatusChanged(status);
                    setCtaText(status);
                }

            });
            //绑定图片view 有图片的时候渲染
            if (!imageViews.isEmpty()) {
                nativeADData.bindImageViews(context, imageViews, 0);
            } else {
                // When no image views were bound, pattern type 4 shows the media container and
                // binds the video into it. Any other type leaves visibility as the layout defines
                // it.
                switch (adPatternType) {
                    case 4: {
                        adImage.setVisibility(View.GONE);
                        imageGroup.setVisibility(View.GONE);
                        mediaContainer.setVisibility(View.VISIBLE);
                        //视频控件
                        nativeADData.bindMediaView(context, mediaContainer, new NativeADData.NativeADMediaListener() {
                            @Override
                            public void onVideoLoad() {

                            }

                            @Override
                            public void onVideoError(WindAdError windAdError) {

                            }

                            @Override
                            public void onVideoStart() {

                            }

                            @Override
                            public void onVideoResume() {

                            }

                            @Override
                            public void onVideoPause() {

                            }

                            @Override
                            public void onVideoCompleted() {

                            }
                        });
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
            // The initial call-to-action text comes from the ad. Later status callbacks may
            // replace it.
            setCtaText(nativeADData.getCTAText());
        }

        /**
         * Empty text makes the button INVISIBLE rather than GONE, so it keeps its space in the
         * layout.
         */
        private void setCtaText(String text) {
            if (!TextUtils.isEmpty(text)) {
                downloadButton.setText(text);
                downloadButton.setVisibility(View.VISIBLE);
            } else {
                downloadButton.setVisibility(View.INVISIBLE);
            }
        }
    }

}
