/*
 * Runs the home screen of a junk-cleaning app. onViewCreated builds a two-page pager (a
 * clean-button page and an ad page), subscribes to the event bus, starts the battery monitor,
 * samples RAM usage and asks the presenter for draining apps. onResume reads CleanStateChecker
 * flags to choose between the cleaned state and a new junk scan; the scan listener streams its
 * running total into the button page. Bus events, a five-minute handler loop and presenter
 * callbacks set the boost, battery and CPU tip badges, and clicks open feature screens and report
 * stats. onDestroyView unregisters the bus, the battery monitor, pending handler messages and the
 * weather and location callbacks.
 */
package com.vallelia.cleaner.fragment;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import app.adremove.AdRemoveState;
import app.AppContextHolder;
import app.EventLogger;
import app.clean.CleanStateChecker;
import app.config.ConfigManager;
import app.contract.MainPresenter;
import app.contract.MainView;
import app.event.AppEvent;
import app.event.EventBus;
import app.helper.ActivityHelper;
import app.homecard.HomeCardManager;
import app.junkmodel.JunkItem;
import app.junkstore.JunkSummary;
import app.location.LocationProvider;
import app.notify.NotifyStats;
import app.prefs.PrefsHelper;
import app.presenter.MainPresenterImpl;
import app.report.ReportDataManager;
import app.report.StatsReporter;
import app.scanlistener.JunkScanListener;
import app.scanner.JunkScanner;
import app.state.AppState;
import app.state.AppStats;
import app.navigation.ActivityNavigator;
import app.util.PermissionHelper;
import app.util.WeatherIcons;
import app.virus.VirusReport;
import app.weather.WeatherProvider;
import app.weathermodel.WeatherResult;
import com.anxin.clean.expert.speed.R;
import com.app.batterysaver.BatteryInfo;
import com.app.batterysaver.BatteryMonitor;
import com.b.common.util.MemoryUtils;
import com.base.common.util.NetworkUtils;
import com.cc.base.BaseMVPFragment;
import com.cc.widget.CustomViewPager;
import com.data.database.db.ExpressDatabase;
import com.privitro.common.bean.ItemBean;
import com.privitro.new1.AdCacheRegistry;
import com.privitro.new1.AdListener2;
import com.privitro.new1.AdRequestInfo;
import com.privitro.new1.AdWaterfall;
import com.privitro.utils.AdUtils;
import com.privitro.utils.DimenUtils;
import com.privitro.zpinterstitialV2.AdEventListener;
import com.privitro.zpinterstitialV2.AdSlot2;
import com.privitro.zpinterstitialV2.InterstitialController;
import com.vallelia.cleaner.CoinActivity;
import com.vallelia.cleaner.SettingActivity;
import com.vallelia.cleaner.adsense.mainpagenative.BaseCleanButtonFragment;
import com.vallelia.cleaner.adsense.mainpagenative.MainAdFragment;
import com.vallelia.cleaner.adsense.mainpagenative.MainButtonNewFragment;
import com.vallelia.cleaner.adsense.mainpagenative.adapter.MainViewPagerAdapter;
import com.jaredrummler.android.processes.models.RunningAppProcessInfo;
import com.mf.mainfunctions.modules.antivirus.AntiVirusActivity;
import com.mf.mainfunctions.modules.battery.BatterySaverActivity;
import com.mf.mainfunctions.modules.boost.PhoneBoostActivity;
import com.mf.mainfunctions.modules.cpucooler.CpuCoolerActivity;
import com.mf.mainfunctions.modules.notifyorg.NotifyOriActivity;
import com.mf.mainfunctions.modules.weather.WeatherActivity;
import com.mf.mainfunctions.modules.wxjunkclean.WxJunkCleanActivity;
import com.wx.widget.dialog.ConfirmDialog;
import com.wx.widget.view.ColorChangeBackground;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomMainFragment extends BaseMVPFragment<MainPresenter> implements MainView, View.OnClickListener {
    private static final String TAG = null;
    /**
     * Request code for WxJunkCleanActivity; onActivityResult refreshes the home cards only when
     * that screen returns RESULT_OK.
     */
    private static final int WX_PAGE = 1001;
    private JunkScanner junkScanner;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ccb_background)
    ColorChangeBackground background;
    @BindView(R.id.view_pager_main)
    CustomViewPager viewPager;
    @BindView(R.id.ll_wrapper)
    LinearLayout llWrapper;
    @BindView(R.id.ad_banner_main_list)
    ViewGroup mBannerAdContainer;
    @BindView(R.id.cpu_cooler_tips)
    TextView cpuCoolerTips;
    @BindView(R.id.battery_saver_tips)
    TextView batterySaverTips;
    @BindView(R.id.phone_boost_tips)
    TextView phoneBoostTips;
    @BindView(R.id.icon_notify)
    AppCompatImageView ivNotifyOrWx;
    @BindView(R.id.txt_notify)
    TextView txtNotifyOrWx;
    @BindView(R.id.recommend_pop)
    AppCompatTextView tvRecommendPop;
    @BindView(R.id.tv_notify)
    TextView tvNotify;
    @BindView(R.id.iv_recommend)
    AppCompatImageView ivRecommend;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.app_recommend)
    RelativeLayout rlRecommend;
    @BindView(R.id.notify_org)
    RelativeLayout rlNotify;
    @BindView(R.id.iv_weather_big)
    ImageView ivWeatherBig;
    @BindView(R.id.rl_weather_big)
    RelativeLayout rlWeather;
    @BindView(R.id.tv_temp_big)
    TextView tvBigTemp;
    @BindView(R.id.tv_location_big)
    TextView tvLocationBig;
    @BindView(R.id.view_red_dot)
    View redDot;
    @BindView(R.id.ll_indicator)
    LinearLayout llIndicator;

    /**
     * Read once in onViewCreated, before the first updateRamUsage call, because that method
     * divides by it.
     */
    private long totalMemory;

    /**
     * Receives callbacks from the scanner built in onAttach and started in onResume;
     * sizeAccumulated is the running sum of item sizes for the current scan.
     */
    private final JunkScanListener junkScanListener = new JunkScanListener() {
        long sizeAccumulated;

        @Override
        public void onItemScanned(String group, long itemSize) {
            sizeAccumulated += itemSize;
            // Only a positive total is pushed, so zero-size items at the start do not overwrite
            // what the button already shows.
            if (sizeAccumulated > 0) {
                setSizeWithoutAnim(sizeAccumulated);
            }
        }

        @Override
        public void onScanError(int errorCode) {

        }

        @Override
        public void onScanFinished(List<JunkItem> results) {
            // Keeps the sum and resets the counter so the next scan starts from zero; if the
            // button page is attached, scanComplete then replaces cacheSize with the stored total.
            cacheSize = sizeAccumulated;
            sizeAccumulated = 0;
            if (buttonFragment != null && buttonFragment.isAdded()) {
                buttonFragment.finishScan();
                scanComplete();
            }
        }
    };

    /**
     * Page 0 of the pager; getMainFragment creates it the first time setTopView runs.
     */
    private BaseCleanButtonFragment buttonFragment;

    /**
     * Page 1 of the pager; its load callback makes the pager scrollable and moves to this page.
     */
    private MainAdFragment adFragment;

    /**
     * Last known junk total: set from the scan or JunkSummary, cleared to 0 in onResume once the
     * clean flag is set, and the end value of the setHtmlSize animation.
     */
    private long cacheSize;

    private ArrayList<Fragment> fragments;

    private MainViewPagerAdapter viewPagerAdapter;

    /**
     * Follows setUserVisibleHint; it starts true, so onResume treats the screen as visible when no
     * hint has been delivered.
     */
    private boolean isVisible = true;

    /**
     * Set in onViewCreated; setUserVisibleHint checks it because the hint can arrive before the
     * views and child fragments exist.
     */
    private boolean isInit;

    /**
     * Set by updateRamUsage when the boost tip is in play; while it is true, showWarn returns
     * before it can show the CPU or battery tip.
     */
    private boolean boostShow;

    private BatteryMonitor batteryMonitor;
    private CountDownTimer countDownTimer;
    private ConfirmDialog removeAdDialog;
    private long removeAdDialogLastShowTime = 0;
    /**
     * The banner loader and slot are built lazily in updateBannerAd and reused on every later
     * reload.
     */
    private AdWaterfall mBannerAdLoader;
    private AdWaterfall.AdSlot2 mBannerAdSlot;
    /**
     * The reward loader and session are created on the first confirm in the ad-removal dialog and
     * reused after that.
     */
    private InterstitialController mRewardLoader;
    private InterstitialController.AdSession mRewardSession;
    /**
     * Activated when a reward video is impressed.
     */
    private AdRemoveState mAdRemove = new AdRemoveState();

    /**
     * Message what == 1 runs updateRamUsage, which queues the next message, so each dispatch
     * continues a five-minute refresh loop; onDestroyView removes all pending messages.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 1) {
                updateRamUsage();
                NotifyStats.getInstance().refresh(getActivity());
            }
        }
    };
    /**
     * Used only for the CPU temperature text in onReceiveEvent.
     */
    private final Random mRandom = new Random();
    /**
     * Created in onViewCreated; onResume, the permission result and the activity result all expect
     * it to be set.
     */
    private HomeCardManager homeCardManager;

    @Override
    protected MainPresenter bindPresenter() {
        // The presenter answers loadDrainingApps through displayDrainingApps.
        return new MainPresenterImpl(getActivity());
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_main_new_version;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isInit = true;
        EventBus.register(this);
        setTopView();
        // Must come before updateRamUsage, which divides by totalMemory.
        totalMemory = MemoryUtils.getTotalMemory();
        updateRamUsage();
        mPresenter.loadDrainingApps();
        batteryMonitor = BatteryMonitor.getInstance(getActivity());
        batteryMonitor.register();

        // A nonzero total left by an earlier scan switches the background to the junk state
        // straight away.
        if (JunkSummary.getInstance().getTotalSize() > 0) {
            background.showJunkState();
        }
        // With this config flag the notification tile becomes a WeChat-clean tile; onClick reads
        // the same flag for notify_org to pick the screen it opens.
        if (ConfigManager.INSTANCE.getConfig().getCommon().wxShowOnMain) {
            ivNotifyOrWx.setImageResource(R.mipmap.icon_main_wechat);
            txtNotifyOrWx.setText(R.string.wx_clean_title_bar);
        }

        homeCardManager = new HomeCardManager(this);
        // Scans and cards need storage; the answer comes to onRequestPermissionsResult.
        if (!PermissionHelper.hasPermission(getActivity(), PermissionHelper.STORAGE_PERMISSION)) {
            // Code 104 is matched in onRequestPermissionsResult, which resets and refreshes the
            // cards once storage access is granted.
            requestPermissions(PermissionHelper.STORAGE_PERMISSION, 104);
        }
        setWeather();
        ActivityHelper.onPageShown(getActivity());
    }

    /**
     * Replaces the listener's running sum with the stored total and posts event 514. If clean flag
     * 1 is already set, the button shows the click prompt; otherwise the size is animated up from
     * zero.
     */
    private void scanComplete() {
        cacheSize = JunkSummary.getInstance().getTotalSize();
        EventBus.post(new AppEvent(514));
        if (CleanStateChecker.check(1)) {
            buttonFragment.setJunkSize(getString(R.string.click_to_clean));
        } else {
            setHtmlSize();
        }
    }

    private void setHtmlSize() {
        if (getActivity() == null) {
            return;
        }
        // Animates in millions of units so the float stays small: with cacheSize 250,000,000 the
        // value runs 0 to 250.0 over two seconds, and each frame is multiplied back, so halfway
        // the button gets about 125,000,000.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, cacheSize * 1.0f / 1000000);
        valueAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            setSizeWithoutAnim((long) (value * 1000.0f * 1000.0f));
        });

        valueAnimator.setDuration(2000);
        valueAnimator.start();
    }

    private void setNotifyCount(int count) {
        // For example, 7 shows "7", 150 shows "99+", and 0 hides the badge completely.
        String countText = count < 100 ? String.valueOf(count) : "99+";
        if (count == 0) {
            tvNotify.setVisibility(View.GONE);
        } else {
            tvNotify.setVisibility(View.VISIBLE);
            tvNotify.setText(countText);
        }
    }

    private void setSizeWithoutAnim(long size) {
        // Scan callbacks and animator frames can arrive after the fragment is detached, so both
        // are checked before the button page is touched.
        if (isAdded() && buttonFragment != null) {
            buttonFragment.setJunkSize(size);
        }
    }

    /**
     * Builds the pager pages: index 0 is the button page and index 1 is the ad page. Existing
     * instances are reused, but the list, adapter and listeners are rebuilt on each call.
     */
    private void setTopView() {
        if (buttonFragment == null) {
            buttonFragment = getMainFragment();
        }

        if (adFragment == null) {
            adFragment = new MainAdFragment();
        }

        fragments = new ArrayList<>();
        fragments.add(buttonFragment);
        fragments.add(adFragment);

        // When the ad page finishes loading, the indicator appears and paging is enabled.
        // ViewPager clamps setCurrentItem(3) to the last index, so with two pages it lands on page
        // 1, and the button page is marked completed.
        adFragment.setOnAdLoadListener(new MainAdFragment.OnAdLoadListener() {
            @Override
            public void onComplete() {
                llIndicator.setVisibility(View.VISIBLE);
                if (viewPager != null) {
                    viewPager.setScroll(true);
                    viewPager.setCurrentItem(3);
                    buttonFragment.setCleanCompleted(true);
                }
            }
        });

        viewPagerAdapter = new MainViewPagerAdapter(getChildFragmentManager(), fragments, new ArrayList<>(), 0);
        viewPager.setAdapter(viewPagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position,
                                       float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selects dot p and clears the mirrored dot (count-1-p); with two dots, selecting
                // page 0 selects child 0 and clears child 1.
                llIndicator.getChildAt(position).setSelected(true);
                llIndicator.getChildAt(llIndicator.getChildCount() - position - 1).setSelected(false);
                if (position == 0) {
                    // nativeAdListener, when it is set, is told whether the button page (0) or the
                    // ad page (1) is now showing.
                    if (nativeAdListener != null) {
                        nativeAdListener.onMainPageSelected();
                    }
                } else if (1 == position) {
                    if (nativeAdListener != null)
                        nativeAdListener.onAdPageSelected();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds the dialog lazily. Cancel and confirm both dismiss it and set it to null, so the next
     * call creates a new one. Confirm starts a reward-ad load whose impression turns on the
     * ad-removal state.
     */
    private void showAdRemoveDialog() {
        if (removeAdDialog == null) {
            removeAdDialog = new ConfirmDialog(getActivity());
            removeAdDialog.setTitle("看视频免广告");
            removeAdDialog.setMessage("看一段短视频，可以体验1小时无弹出广告打扰");

            removeAdDialog.setPositiveText("看视频");
            removeAdDialog.setNegativeText("跳过");

            removeAdDialog.setListener(new ConfirmDialog.Callback() {
                @Override
                public void onCancel() {
                    if (removeAdDialog != null) {
                        removeAdDialog.dismiss();
                        removeAdDialog = null;
                    }
                }

                @Override
                public void onConfirm() {
                    if (mRewardLoader == null) {
                        mRewardLoader = AdCacheRegistry.getLoader("Reward");
                        // The session joins the listener below with a slot that has tag "Reward",
                        // a strategy looked up by that tag, and no chance key or value.
                        mRewardSession = new InterstitialController.AdSession.AdSessionBuilder(new AdEventListener() {
                            @Override
                            public void onAdClicked() {

                            }

                            @Override
                            public void onAdFailed() {

                            }

                            @Override
                            public void onAdRewarded() {

                            }

                            @Override
                            public void onAdClosed() {

                            }

                            @Override
                            public void onAdVideoSkipped() {

                            }

                            @Override
                            public void onAdImpressed() {
                                // Ad removal is granted on impression; onAdRewarded does nothing
                                // here.
                                mAdRemove.activate();
                            }

                            @Override
                            public void onAdPrepared() {
                                if (mRewardLoader != null) {
                                    // The ad is shown as soon as it is prepared, so the load
                                    // started below leads straight to display.
                                    mRewardLoader.showBest(getActivity(), null);
                                }
                            }

                        }, new AdSlot2() {
                            @Nullable
                            @Override
                            public List<ItemBean> getAdRequestStrategy() {
                                return AdUtils.getStrategy(getAdPositionTag());
                            }

                            @NonNull
                            @Override
                            public String getAdPositionTag() {
                                return "Reward";
                            }

                            @Nullable
                            @Override
                            public String getChanceKey() {
                                return null;
                            }

                            @Nullable
                            @Override
                            public String getChanceValue() {
                                return null;
                            }
                        }).build();
                        mRewardLoader.setSlot(mRewardSession);
                    }
                    // Runs on every confirm, including when the loader already existed, then
                    // closes the dialog without waiting for the ad.
                    mRewardLoader.loadSuccessful(getActivity());
                    if (removeAdDialog != null) {
                        removeAdDialog.dismiss();
                        removeAdDialog = null;
                    }
                }
            });
        }

        if (removeAdDialog != null) {
            removeAdDialog.show();
            removeAdDialogLastShowTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The scanner is built here with the listener above and started from onResume when no
        // stored total exists.
        JunkScanner.Builder builder = JunkScanner.builder(AppContextHolder.context);
        builder.setListener(junkScanListener);
        junkScanner = builder.build();
    }

    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible = isVisibleToUser;
        // Once the views exist and the page becomes visible: if clean flag 1 is set, the button
        // page is marked completed, the ad page starts loading and the prompt is shown; otherwise
        // the pager returns to the button page. When the page is hidden, ad loading stops.
        if (isVisibleToUser && isInit) {

            if (CleanStateChecker.check(1)) {
                buttonFragment.setCleanCompleted(true);
                adFragment.goLoadAd();
                buttonFragment.setJunkSize(getString(R.string.click_to_clean));

            } else {
                viewPager.setCurrentItem(0);
            }

        } else if (isInit) {
            adFragment.stopLoadAd();
        }
    }

    /**
     * Factory for page 0, called once from setTopView when no button page exists; subclasses can
     * override it to supply a different page.
     */
    protected BaseCleanButtonFragment getMainFragment() {
        return new MainButtonNewFragment();
    }

    /**
     * Hides all three tips first. Without clean flag 1, the button page is marked not completed.
     * With the flag and no boost tip, it shows the CPU tip (CPU not yet cooled and hot) or else
     * the battery tip (battery not yet saved and draining), never both.
     */
    private void showWarn() {
        cpuCoolerTips.setVisibility(View.GONE);
        batterySaverTips.setVisibility(View.GONE);
        phoneBoostTips.setVisibility(View.GONE);
        if (!CleanStateChecker.check(1)) {
            buttonFragment.setCleanCompleted(false);
        } else {
            if (boostShow) {
                return;
            }
            if (!CleanStateChecker.check(4) && AppState.cpuHot) {
                cpuCoolerTips.setVisibility(View.VISIBLE);
            } else if (!CleanStateChecker.check(3) && AppState.batteryDraining) {
                batterySaverTips.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Called from onStart and after every activity result. The loader and slot are made once, then
     * each call sets the slot and starts a new load.
     */
    private void updateBannerAd() {
        if (mBannerAdLoader == null) {
            mBannerAdLoader = AdCacheRegistry.getEntry("BannerMain");
            mBannerAdSlot = new AdWaterfall.AdSlot2.AdSlotBuilder(new AdListener2() {
                @Override
                public void onAdPrepared() {
                    // If show returns false, the empty container is hidden instead of leaving a
                    // blank strip.
                    if (!mBannerAdLoader.show(getActivity(), mBannerAdContainer) && mBannerAdContainer != null) {
                        mBannerAdContainer.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAdImpressed() {
                }

                @Override
                public void onAdClosed() {
                    if (mBannerAdContainer != null) {
                        mBannerAdContainer.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAdFailed() {
                }

                @Override
                public void onAdClicked() {
                }
            }, new AdRequestInfo() {
                @NonNull
                @Override
                public String getAdPositionTag() {
                    return "BannerMain";
                }

                @Nullable
                @Override
                public String getChanceKey() {
                    return "Chance";
                }

                @Nullable
                @Override
                public String getChanceValue() {
                    return "MainPage";
                }

                @Nullable
                @Override
                public List<ItemBean> getAdRequestStrategy() {
                    return AdUtils.getStrategy(getAdPositionTag());
                }

                @Override
                public int getAdRequestAcceptedAdWidthInDp() {
                    // The width comes from DimenUtils with 30 passed in; the height is fixed at 64
                    // dp.
                    return DimenUtils.getAdWidthDp(30);
                }

                @Override
                public int getAdRequestAcceptedAdHeightInDp() {
                    return 64;
                }
            }).build();
        }

        mBannerAdLoader.setSlot(mBannerAdSlot);
        mBannerAdLoader.load(getActivity());
    }

    private void updateRamUsage() {
        long available = MemoryUtils.getAvailableMemory(getActivity());
        // Percentage used, for example total 4,000,000,000 and available 1,000,000,000 gives 3e9 /
        // 4e9 * 100 = 75; 60 or more marks memory as high.
        int memoryUsage = (int) ((totalMemory - available) * 1.0f / totalMemory * 100);
        AppState.ramUsage = memoryUsage;
        AppState.memoryHigh = memoryUsage >= 60;
        // When flag 2 is set, the checker is reset before the flags below are read.
        if (CleanStateChecker.check(2)) {
            CleanStateChecker.reset();
        }
        if (CleanStateChecker.check(1)) {
            if (!CleanStateChecker.check(2) && CleanStateChecker.check(1)) {
                boostShow = true;
                // The boost tip is considered only with flag 1 set and flag 2 clear; it shows the
                // percentage and is visible only at 60% or more.
                phoneBoostTips.setVisibility(memoryUsage < 60 ? View.GONE : View.VISIBLE);
                phoneBoostTips.setText(memoryUsage + "%");
            } else {
                boostShow = false;
            }
        }
        // refresh the memory usage again in five minutes
        Message msg = new Message();
        // Matches the what == 1 check in mHandler, so the queued message runs this method again.
        msg.what = 1;
        mHandler.sendMessageDelayed(msg, 300000L);
    }

    public void onKillCompleted() {
    }

    protected void scanningAction() {
    }

    protected void cleanDoneAction() {
    }

    @Override
    public void displayDrainingApps(List<RunningAppProcessInfo> drainingApps) {
        // More than five draining apps counts as draining: 6 sets the flag and 5 clears it. The
        // tip text is the count followed by the apps_count string.
        AppState.batteryDraining = drainingApps.size() > 5;
        AppStats.drainingAppCount = drainingApps.size();
        NotifyStats.getInstance().refresh(getActivity());
        batterySaverTips.setText(drainingApps.size() + getResources().getString(R.string.apps_count));
        // The battery tip's visibility changes here only when flags 1, 2 and 4 are all set, and
        // the CPU tip's only when flags 1 and 2 are set; otherwise showWarn and onResume control
        // them.
        if (CleanStateChecker.check(1) && CleanStateChecker.check(2)
                && CleanStateChecker.check(4)) {
            batterySaverTips.setVisibility(drainingApps.size() > 5 ? View.VISIBLE : View.GONE);
        }

        if (CleanStateChecker.check(1) && CleanStateChecker.check(2)) {
            cpuCoolerTips.setVisibility(AppState.cpuHot ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onReceiveEvent(AppEvent event) {
        // Code 6 carries battery info, 509 updates the notification badge, and 17 returns the
        // pager to the button page; other codes are ignored. Delivery is on the main thread, so
        // views can be touched directly.
        int code = event.getCode();
        switch (code) {
            case 6:
                Object data = event.getData();
                if (data == null) {
                    return;
                }
                // Temperature arrives in tenths of a degree: 412 gives 41.2, cast to 41, which is
                // above 40 so the CPU counts as hot; 400 gives 40 and does not.
                double celsius = ((BatteryInfo) data).temperature * 0.1;
                AppState.cpuHot = (int) celsius > 40;
                // The text shown is nextInt(20) + 51, a value from 51 to 70 that does not depend
                // on the battery reading.
                AppStats.temperature = mRandom.nextInt(20) + 51;
                if (cpuCoolerTips != null) {
                    cpuCoolerTips.setText(AppStats.temperature + "℃");
                }
                break;
            case 509:
                if (tvNotify != null) {
                    setNotifyCount(AppState.notifyCount);
                }
                break;
            case 17:
                if (viewPager != null) {
                    viewPager.setCurrentItem(0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    @OnClick({2131232596, 2131230882, 2131231034, 2131230828, 2131233020, 2131232685, 2131232553, 2131230782,
            2131232701})
    public void onClick(View view) {

        // Source and entry are set before the switch for every click. For settings, coin and
        // weather, intention and button stay null and are still passed to the report at the end.
        ReportDataManager.getInstance().setSource("HomePage");
        AppState.entrySource = "mainPage";
        String intention = null;
        String button = null;
        switch (view.getId()) {
            case R.id.action_setting:
                EventLogger.log("Sidebar_Settings_Clicked");
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.tv_my_total_coin:
                startActivity(new Intent(getActivity(), CoinActivity.class));
                break;
            case R.id.battery_saver:
                intention = "Battery";
                EventLogger.log("MainPage_Buttons_Battery_Clicked", "RedDot=" + (batterySaverTips.getVisibility() == View.VISIBLE));
                ActivityNavigator.navigate(BatterySaverActivity.class, getActivity());
                break;
            case R.id.phone_boost:
                intention = "Boost";
                EventLogger.log("MainPage_Buttons_Boost_Clicked", "RedDot=" + (phoneBoostTips.getVisibility() == View.VISIBLE));
                ActivityNavigator.navigate(PhoneBoostActivity.class, getActivity());
                break;
            case R.id.app_manager:
                intention = "NotiOrganizer";
                startActivity(new Intent(getActivity(), NotifyOriActivity.class));
                break;
            case R.id.cpu_cooler:
                intention = "CPU";
                EventLogger.log("MainPage_Buttons_CPU_Clicked", "RedDot=" + (cpuCoolerTips.getVisibility() == View.VISIBLE));
                ActivityNavigator.navigate(CpuCoolerActivity.class, getActivity());
                break;
            case R.id.notify_org:
                // Same config flag as in onViewCreated, so the tile opens the screen its icon and
                // text advertise.
                if (ConfigManager.INSTANCE.getConfig().getCommon().wxShowOnMain) {
                    intention = "WeChat";
                    startActivityForResult(new Intent(getActivity(), WxJunkCleanActivity.class), WX_PAGE);

                } else {
                    intention = "NotiOrganizer";
                    button = "down";
                    EventLogger.log("MainPage_Buttons_NotiOrganizer_Clicked", "From=down");
                    startActivity(new Intent(getActivity(), NotifyOriActivity.class));

                }
                break;
            case R.id.rl_notify_manager:
                button = "up";
                EventLogger.log("MainPage_Buttons_NotiOrganizer_Clicked", "From=top");
                // The first tap on the top entry stores this key; while offline, onResume hides
                // the red dot once the key exists.
                if (!PrefsHelper.hasValue("noti_entrance_clicked")) {
                    PrefsHelper.setBoolean("noti_entrance_clicked", true);
                }
                startActivity(new Intent(getActivity(), NotifyOriActivity.class));
                break;
            case R.id.app_recommend:
                intention = "AntiVirus";
                VirusReport.record();
                startActivity(new Intent(getActivity(), AntiVirusActivity.class));
                // Marks the anti-virus entry as clicked and hides its pop label at once.
                PrefsHelper.setBoolean("first_click_anti_virus", false);
                tvRecommendPop.setVisibility(View.GONE);
                break;
            case R.id.rl_weather_big:
                startActivity(new Intent(getActivity(), WeatherActivity.class));
                StatsReporter.report("Weather", null, "HomeUp");
                break;
            default:
                break;
        }

        StatsReporter.report(intention, button, "HomePage");
    }


    @Override
    public void onStart() {
        super.onStart();

        // Reloads the banner every time the fragment starts.
        updateBannerAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cards refresh on resume only when the manager is enabled and storage access has been
        // granted.
        if (homeCardManager.isEnabled() && PermissionHelper.hasPermission(getActivity(), PermissionHelper.STORAGE_PERMISSION)) {
            homeCardManager.refresh();
        }

        if (getActivity() != null) {
            // Online, the badge shows the stored record count and the red dot is hidden; if the
            // database read throws, the badge stays visible with its previous text. Offline, the
            // badge is hidden and the red dot stays until the entrance has been tapped.
            if (NetworkUtils.isConnected(getActivity())) {
                tvNotify.setVisibility(View.VISIBLE);
                redDot.setVisibility(View.GONE);
                try {
                    int recordCount = ExpressDatabase.getInstance(getActivity()).getRecordDao().getDbCount();
                    setNotifyCount(recordCount);
                } catch (Exception ignore) {
                }
            } else {

                tvNotify.setVisibility(View.GONE);
                if (PrefsHelper.hasValue("noti_entrance_clicked")) {
                    redDot.setVisibility(View.GONE);
                } else {
                    redDot.setVisibility(View.VISIBLE);
                }
            }
        }

        if (ConfigManager.INSTANCE.getConfig().getCommon().antiVirusSw) {
            showAntiVirusIcon();
        }

        // Cleaned state: the cached size is cleared, the ad page loads only while visible, the
        // prompt replaces the size, and paging is allowed only when ads are enabled.
        if (CleanStateChecker.check(1)) {
            cacheSize = 0;
            if (isVisible) {
                if (buttonFragment != null && buttonFragment.isAdded()) {
                    buttonFragment.setCleanCompleted(true);
                }
                adFragment.goLoadAd();
            }
            buttonFragment.setJunkSize(getString(R.string.click_to_clean));
            background.showCleanState();
            cleanDoneAction();
            if (AdUtils.isAdEnabled()) {
                viewPager.setScroll(true);
            }
        } else {
            long size = JunkSummary.getInstance().getTotalSize();
            cacheSize = size;
            // With no stored total, a scan starts if storage access is granted, and its listener
            // fills in the size; without access only the prompt is shown. A stored total is shown
            // directly with no animation.
            if (cacheSize <= 0) {
                if (PermissionHelper.hasPermission(getActivity(), PermissionHelper.STORAGE_PERMISSION)) {
                    junkScanner.start();
                    if (buttonFragment != null && buttonFragment.isAdded()) {
                        buttonFragment.startScan();
                        scanningAction();
                    }
                    background.showJunkState();
                } else {
                    buttonFragment.setJunkSize(getString(R.string.click_to_clean));
                }
            } else {
                setSizeWithoutAnim(cacheSize);
                if (buttonFragment != null && buttonFragment.isAdded()) {
                    buttonFragment.finishScan();
                }
            }
        }

        // Tips for tasks whose flags are already set are hidden here; showWarn below then
        // recomputes the CPU and battery tips.
        if (CleanStateChecker.check(3)) {
            batterySaverTips.setVisibility(View.GONE);
        }
        if (CleanStateChecker.check(2)) {
            phoneBoostTips.setVisibility(View.GONE);
        }
        if (CleanStateChecker.check(3)) {
            batterySaverTips.setVisibility(View.GONE);
        }
        if (CleanStateChecker.check(4)) {
            cpuCoolerTips.setVisibility(View.GONE);
        }

        showWarn();
    }

    private void showAntiVirusIcon() {
        rlRecommend.setVisibility(View.VISIBLE);
        ivRecommend.setImageResource(R.drawable.icon_main_virus_kill);
        tvRecommend.setText(R.string.virus_kill);
        rlRecommend.setOnClickListener(this);
        tvRecommendPop.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Ad-page loading stops whenever the host pauses; onResume and the visibility hint start
        // it again.
        adFragment.stopLoadAd();
    }

    @Override
    public void onDestroyView() {
        // Each call here undoes a registration made while the view was set up, so callbacks stop
        // reaching views that are being destroyed.
        EventBus.unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (batteryMonitor != null) {
            batteryMonitor.unregister();
        }
        if (mHandler != null) {
            // Removes the queued RAM refresh and ends the five-minute loop.
            mHandler.removeCallbacksAndMessages(null);
        }

        // Removes the weather and location callbacks so weather updates stop once the view is
        // gone.
        WeatherProvider.getInstance().removeCallback(weatherCallback);
        LocationProvider.getInstance().removeCallback(locationCallback);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onDrain(int saved, int appCount) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Matches the request made in onViewCreated. The cards are reset and refreshed only if
        // access was actually granted.
        if (requestCode == 104) {
            if (PermissionHelper.hasPermission(getActivity(), PermissionHelper.STORAGE_PERMISSION)) {
                homeCardManager.reset();
                homeCardManager.refresh();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 666 to 668 show cards 1 to 3, 669 closes card 4 whatever the result, and 670
        // closes card 5 only on RESULT_OK. The banner is reloaded after any result.
        if (requestCode == 666) {
            homeCardManager.showCard(1);
        } else if (requestCode == 667) {
            homeCardManager.showCard(2);
        } else if (requestCode == 668) {
            homeCardManager.showCard(3);
        } else if (requestCode == 669) {
            homeCardManager.closeCard(4);
        } else if (requestCode == 670) {
            if(resultCode==Activity.RESULT_OK)
                homeCardManager.closeCard(5);
        } else if (requestCode == WX_PAGE && resultCode == Activity.RESULT_OK) {
            homeCardManager.refresh();
        }
        updateBannerAd();
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void updateWeatherUI() {
        WeatherResult weatherResult = WeatherProvider.getInstance().getWeather();
        // Result, current conditions and the image view are all checked, so a callback that
        // arrives without data or bound views changes nothing.
        if (weatherResult != null && weatherResult.current != null && ivWeatherBig != null) {
            // WeatherIcons maps the icon code to a drawable; the temperature is shown with a °C
            // suffix next to the location text.
            ivWeatherBig.setImageResource(WeatherIcons.get(weatherResult.current.iconCode));
            tvBigTemp.setText(weatherResult.current.temperature + "°C");
            tvLocationBig.setText(weatherResult.location);
        }
    }
}
