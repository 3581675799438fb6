/*
 * Runs the result ("done") screen shown after a cleaning or network task, then chains it into an
 * interstitial flow, a native-ad result card and a module list with optional feeds. initData reads
 * the launch intent, picks a done page, view, card type and result payload, plays the done
 * animation, preloads the shared "BoostDone" interstitial and, 1.8 s later, starts
 * DoneMergeInterstitialActivity for a result. When that activity returns, onActivityResult hides
 * the done view and shows either the native-ad card or the module list. The module list also opens
 * on a bus event. Back navigation goes through onBack, which first tries the interstitial once and
 * then scrolls feeds back to the top before allowing exit.
 */
package com.mf.mainfunctions.modules.ads.nativead;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.privitro.common.bean.ItemBean;
import com.privitro.kscontent.KsContentCallback;
import com.privitro.kscontent.KsContentEntry;
import com.privitro.new1.AdCacheRegistry;
import com.privitro.new1.AdRequestInfo;
import com.privitro.new1.AdWaterfall;
import com.privitro.new1.AdListener2;
import com.privitro.utils.AdStateUtils;
import com.privitro.utils.AdUtils;
import com.privitro.utils.DimenUtils;
import com.privitro.zpinterstitialV2.AdSlot2;
import com.privitro.zpinterstitialV2.AdEventListener;
import com.privitro.zpinterstitialV2.InterstitialController;
import com.google.android.material.appbar.AppBarLayout;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.ads.interstitialad.DoneMergeInterstitialActivity;
import com.mf.mainfunctions.modules.baidufeed.BdChannelFragment;
import com.mf.mainfunctions.modules.baidufeed.BdFeedsNativeFragment;
import com.mf.mainfunctions.modules.result.feeds.FeedsManager;
import com.rallebex.lib.app_proxy.analytics.Analytics;
import com.su.bs.ui.activity.BaseAdActivity;

import app.AdAnalytics;
import app.EventLogger;
import app.state.AppState;
import app.event.EventBus;
import app.event.AppEvent;
import dl.ads.AdConfig;
import app.report.BaiduSdkReporter;
import app.time.TimeFormatter;
import app.virus.VirusReport;
import app.report.JunkSourceManager;
import app.report.DoneViewReporter;

import app.donepage.DoneTypeFactory;
import app.donepage.DonePage;
import app.donepage.ApkCleanDone;
import app.donepage.BatteryDone;
import app.donepage.BoostDone;
import app.donepage.CpuCoolDone;
import app.donepage.JunkCleanDone;
import app.donepage.NotiOrganizerDone;
import app.donepage.PicManageDone;
import app.donepage.ResultManager;
import app.donepage.ModuleListManager;
import app.donepage.VirusCheckDone;
import app.donepage.WeChatJunkDone;
import app.donepage.WifiCheckDone;
import app.donepage.WifiConnectDone;
import app.donepage.WifiSpeedDone;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Ad-enabled activity whose lifecycle hooks (findView, initWidget, initData, getLayoutResID) are
 * called by BaseAdActivity. Fields set in initData, mainly cardType, resultData and state, drive
 * the calls made later by ads, analytics and the module list.
 */
public class NativeDoneActivity extends BaseAdActivity {

    /**
     * Created only when showNativeAd reaches the ad card. It is forwarded onStart/onStop and is
     * destroyed and cleared in onDestroy.
     */
    private ResultManager resultManager;

    /**
     * Request code used when startDoneMerge launches DoneMergeInterstitialActivity for a result.
     */
    public static final int ACTIVITY_REQUEST_CODE = 7000;
    /**
     * Result code checked in onActivityResult. It gets the same handling as RESULT_CANCELED.
     */
    public static final int ACTIVITY_RESULT_AD_CLOSE_CODE = 7001;
    /**
     * Integer card types kept in cardType. They are used as map keys for chance values, as switch
     * cases in analytics and as the "extra_type" extra sent to the merge activity.
     */
    private interface ModuleID {
        public static final int Boost = 1;
        public static final int Clean = 2;
        public static final int Battery = 3;
        public static final int CPU = 4;
        public static final int picCompress = 8;
        public static final int notiOrganizer = 6;
        public static final int weChatClean = 7;
        public static final int wxDone = 9;
        public static final int virus = 10;
        public static final int apkClean = 11;
        public static final int wifiCheck = 12;
        public static final int wifiSpeed = 13;
        public static final int wifiConnect = 14;

        public static final int weChatUseless = 15;
        public static final int weChatTemp = 16;
    }


    /**
     * Either "validTerm" or "notValid", chosen in initData from the "is_in_valid" extra, and
     * passed to ResultManager, ModuleListManager and the DonePage_Show log.
     */
    private String state;

    private ViewStub vsNativeAd;
    private View nativeAdView;
    /**
     * Set in initWidget and doneShownTime set in initData. onDestroy turns both into durations for
     * the leave reports.
     */
    private long enterTime = 0;
    private long doneShownTime = 0;
    private AppBarLayout appBarLayout;
    /**
     * True while the app bar is collapsed to at least 98% of its scroll range, so feeds fill the
     * screen. onBack uses it to scroll back to the top instead of exiting.
     */
    private boolean isFeedsShow = false; //default false
    /**
     * Copy of the "jump_source_from" extra. The WeChat card type and both done-view reporters
     * branch on it.
     */
    private int sourceFrom = 0;


    private View junkCleanDoneView;
    private View batteryDoneView;
    private View cpuCoolDoneView;
    private View wxDone;
    private View picDoneView;
    private View doneView;
    private RecyclerView recyclerView;
    private ViewGroup root;
    private ViewStub vsModuleList;
    private View moduleListView;
    private Toolbar toolbar;

    /**
     * Holds a Long, an Integer, the intent's Bundle or null, depending on the done page. It is
     * handed unchanged to ResultManager.bind and ModuleListManager.bind, and is forced to null
     * when "is_in_valid" is set.
     */
    private Object resultData;
    /**
     * Left at 0 until initData matches a done page. A doneType with no matching branch keeps 0,
     * which no ModuleID entry uses.
     */
    private int cardType;
    /**
     * Value of the "jumpFrom" string extra. It is reused as the interstitial point value and as
     * funcName in analytics and the feeds load.
     */
    private String reportSource;

    private FeedsManager feedsManager;
    private BdFeedsNativeFragment feedsNativeFragment;
    /**
     * Latched true on the first checkShowInterAd call, so the back-press interstitial is attempted
     * at most once per page.
     */
    private boolean bInterAdShown;

    private AdWaterfall.AdSlot2 mBannerAdSlot;
    private AdWaterfall        mBannerAdLoader;

    private AdEventListener mDoneInterAdListener;
    private InterstitialController.AdSession mDoneInterAdSession;
    private InterstitialController mDoneInterAdLoader;
    private ViewGroup mDoneInterAdContainer;
    ViewGroup mBannerAdContainer;

    private KsContentEntry       mKsContentEntryLoader;
    private ViewGroup mKsContentContainer;

    /**
     * Carries the delayed showResultCard callback. onDestroy clears it so the callback cannot
     * start the merge activity after the page is gone.
     */
    private Handler handler = new Handler();

    /**
     * The KsContent loader is created eagerly, so loadKsContent can use it without a null check.
     */
    public NativeDoneActivity() {
        mKsContentEntryLoader = new KsContentEntry();
    }

    /**
     * Caches the views that initData and later steps switch between. Several done pages share the
     * same view, for example cpuCoolDoneView or junkCleanDoneView.
     */
    @Override
    protected void findView() {
        root = (ViewGroup) findViewById(R.id.done_root);
        junkCleanDoneView = findViewById(R.id.view_junk_clean_done);
        batteryDoneView = findViewById(R.id.view_battery_done);
        cpuCoolDoneView = findViewById(R.id.view_cpu_done);
        wxDone = findViewById(R.id.view_wx_done);
        toolbar = findViewById(R.id.toolbar);
        // showModuleList repeats this same feeds test, so the stub inflated there matches the
        // feeds branch that looks up the Baidu fragment and banner container.
        if (AdUtils.isFeedsSupported() && AdConfig.getInstance().isFeedsEnabled()) {
            vsModuleList = findViewById(R.id.view_module_list_with_feeds);
        } else {
            vsModuleList = findViewById(R.id.view_module_list);
        }
        vsNativeAd = findViewById(R.id.view_native_ad);
        picDoneView = findViewById(R.id.view_pic_compress_done);
    }

    /**
     * Fade animations are applied on exit here and on entry in getLayoutResID.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 插屏告警值
     *
     * @return 渠道值
     */

    protected String getInterstitialAdPointValue() {
        // Passed as the "jumpFrom" extra to the merge activity. It is null when the launching
        // intent had no "jumpFrom" string.
        return reportSource;
    }

    /**
     * 插屏广告的渠道值
     *
     * @return 渠道值
     */

    protected String getInterstitialChValue() {
        // Only the entry for the current cardType is ever put, so the lookup returns that name or
        // null. apkClean, wxDone, weChatTemp and weChatUseless have no branch and give null, for
        // example cardType 11 leads to a null "boost_done_chance_value" extra.
        Map<Integer, String> results = new HashMap<>();
        if (ModuleID.Clean == cardType) {
            results.put(ModuleID.Clean, "Clean");
        } else if (ModuleID.Battery == cardType) {
            results.put(ModuleID.Battery, "Battery");
        } else if (ModuleID.Boost == cardType) {
            results.put(ModuleID.Boost, "Boost");
        } else if (ModuleID.CPU == cardType) {
            results.put(ModuleID.CPU, "CPU");
        } else if (ModuleID.notiOrganizer == cardType) {
            results.put(ModuleID.notiOrganizer, "Notis");
        } else if (ModuleID.weChatClean == cardType) {
            results.put(ModuleID.weChatClean, "weChat");
        } else if (ModuleID.picCompress == cardType) {
            results.put(ModuleID.picCompress, "picCompress");
        } else if (ModuleID.virus == cardType) {
            results.put(ModuleID.virus, "killVirus");
        }else if (ModuleID.wifiCheck == cardType){
            results.put(ModuleID.wifiCheck, "wifiCheck");
        } else if (ModuleID.wifiSpeed == cardType) {
            results.put(ModuleID.wifiSpeed, "wifiSpeed");
        } else if (ModuleID.wifiConnect == cardType) {
            results.put(ModuleID.wifiConnect, "wifiConnect");
        }
        return results.get(cardType);
    }

    /**
     * Also starts the fade-in transition, because this is called while the layout is being set up.
     */
    @Override
    public int getLayoutResID() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        return R.layout.activity_done;
    }

    /**
     * 原生广告值
     *
     * @return 渠道值
     */

    protected String getNativeChValue() {
        // Delegates to getChanceValue, so it returns "" rather than null for unmapped types.
        return getChanceValue(cardType);
    }

    /**
     * Reads the launch intent, configures the page for the chosen done type, and schedules the
     * merge interstitial.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        sourceFrom = intent.getIntExtra("jump_source_from", 0);
        reportSource = intent.getStringExtra("jumpFrom");
        String doneType = intent.getStringExtra("doneType");
        boolean isInValidTerm = intent.getBooleanExtra("is_in_valid", false);

        // A missing doneType falls back to the junk-clean page, so a bare intent still produces a
        // Clean card.
        if (doneType == null) {
            doneType = "doneJunkClean";
        }
        // The factory result picks the title, done view, card type and the extra that holds the
        // result. WiFi pages and the picture page take the whole extras Bundle, while virus, APK
        // and wifiCheck pages carry no result data.
        DonePage donePage = DoneTypeFactory.create(this, doneType);
        if (donePage instanceof JunkCleanDone) {
            toolbar.setTitle(R.string.junk_clean);
            this.doneView = junkCleanDoneView;
            cardType = ModuleID.Clean;
            resultData = intent.getLongExtra("result_long", 0);
        } else if (donePage instanceof BatteryDone) {
            toolbar.setTitle(R.string.battery_saver);
            this.doneView = batteryDoneView;
            cardType = ModuleID.Battery;
            resultData = intent.getIntExtra("result_int", 0);
        } else if (donePage instanceof BoostDone) {
            toolbar.setTitle(R.string.phone_boost);
            this.doneView = cpuCoolDoneView;
            cardType = ModuleID.Boost;
            resultData = intent.getIntExtra("result_int", 0);
        } else if (donePage instanceof CpuCoolDone) {
            toolbar.setTitle(R.string.cpu_cooler);
            this.doneView = cpuCoolDoneView;
            cardType = ModuleID.CPU;
            resultData = intent.getIntExtra("result_int", 0);
        } else if (donePage instanceof NotiOrganizerDone) {
            toolbar.setTitle(R.string.noti_org_action_bar_title);
            this.doneView = cpuCoolDoneView;
            cardType = ModuleID.notiOrganizer;
            resultData = intent.getIntExtra("result_int", 0);
        } else if (donePage instanceof WeChatJunkDone) {
            toolbar.setTitle(R.string.wx_clean_title_bar);
            this.doneView = wxDone;
            // sourceFrom takes precedence over doneType: 15 gives weChatTemp and 6 gives
            // weChatUseless. Otherwise the doneType string "doneWxJunkClean" selects weChatClean
            // and any other WeChat doneType selects wxDone.
            if (sourceFrom == 15) {
                cardType = ModuleID.weChatTemp;
            } else if (sourceFrom == 6) {
                cardType = ModuleID.weChatUseless;
            } else {
                cardType = "doneWxJunkClean".equals(doneType)
                        ? ModuleID.weChatClean : ModuleID.wxDone;
            }
            resultData = intent.getLongExtra("result_long", 0);

            //wechat done background
            root.setBackgroundColor(ContextCompat.getColor(this, R.color.color_00C25F));
            toolbar.setBackground(getDrawable(R.drawable.shape_wx_junk_scan));
        } else if (donePage instanceof PicManageDone) {
            toolbar.setTitle(R.string.picture_management);
            this.doneView = picDoneView;
            cardType = ModuleID.picCompress;
            resultData = intent.getExtras();
        } else if (donePage instanceof VirusCheckDone) {
            toolbar.setTitle(R.string.virus_check_kill);
            this.doneView = picDoneView;
            cardType = ModuleID.virus;
            resultData = null;
        } else if (donePage instanceof ApkCleanDone) {
            toolbar.setTitle(R.string.apk_clean);
            this.doneView = junkCleanDoneView;
            cardType = ModuleID.apkClean;
            resultData = null;
        } else if (donePage instanceof WifiCheckDone) {
            toolbar.setTitle("Wi-Fi检测");
            this.doneView = junkCleanDoneView;
            cardType = ModuleID.wifiCheck;
            resultData = null;
        } else if (donePage instanceof WifiSpeedDone) {
            toolbar.setTitle("网络测速");
            this.doneView = junkCleanDoneView;
            cardType = ModuleID.wifiSpeed;
            resultData = intent.getExtras();
        } else if (donePage instanceof WifiConnectDone) {
            toolbar.setTitle("网络详情");
            this.doneView = junkCleanDoneView;
            cardType = ModuleID.wifiConnect;
            resultData = intent.getExtras();
        }

        // This overrides whatever result the branch above read, so the bound cards receive null
        // data in the valid-term state.
        if (isInValidTerm) {
            resultData = null;
            state = "validTerm";
        } else {
            state = "notValid"; //非有效期
        }

        // If the factory returns null, no animation is shown and doneView stays unset. The merge
        // step is still scheduled below.
        if (donePage != null) {
            reportDoneAnimShow();
            donePage.show(this.doneView, true);
        }
        doneShownTime = System.currentTimeMillis();
        // After 1800 ms the done animation gives way to the merge interstitial. showResultCard
        // skips this if the activity is already finishing.
        handler.postDelayed(this::showResultCard, 1800);
        // Preloads the shared interstitial now, so checkShowInterAd on back press can show it
        // without waiting for a load.
        loadInterAd();
    }

    /**
     * Sets the status-bar fit, the ads tag, the enter timestamp, and the toolbar title and
     * navigation handling.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        fitStatusBar(toolbar);
        adsTag = NativeDoneActivity.class.getName();
        enterTime = System.currentTimeMillis();

        // getFuncValue returns the constant "Done", so the enter report is sent on every call.
        if (!TextUtils.equals(null, getFuncValue())) {
            AdAnalytics.reportEnter(getFuncValue(), getStateValue());
        }

        // Same extra as sourceFrom, read again here: 2 and 3/1 override the title. The Clean
        // fallback only has an effect if initData has already set cardType.
        int jumpFrom = getIntent().getIntExtra("jump_source_from", 0);
        if (jumpFrom == 2) {
            toolbar.setTitle(R.string.junk_clean_check);
        } else if (jumpFrom == 3 || jumpFrom == 1) {
            toolbar.setTitle(R.string.junk_clean_delete_caches);
        } else if (ModuleID.Clean == cardType) {
            toolbar.setTitle(R.string.junk_clean);
        }
        // The toolbar's up button follows the same onBack rules as the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBack()) {
                    finish();
                }
            }
        });
    }

    /**
     * Handles the return from DoneMergeInterstitialActivity (request code 7000).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An ad-close result and a cancel both hide the animation, report the done view and move
        // on to the native card. Any other result code leaves the views unchanged.
        if (ACTIVITY_RESULT_AD_CLOSE_CODE == resultCode) {
            /**广告显示的相关事件事件**/
            hideDoneView();
            reportDoneViewShow();
            showNativeAd();
        } else if (resultCode == RESULT_CANCELED) {
            hideDoneView();
            reportDoneViewShow();
            showNativeAd();
        }
        // The page-show analytics event is logged for every returned result, including codes that
        // changed nothing above.
        analytics(cardType);
    }

    // An unknown doneType has no done view.
    private void hideDoneView() {
        if (doneView != null) {
            doneView.setVisibility(View.GONE);
        }
    }

    /**
     * An interstitial or a feeds scroll-to-top consumes the press, and only a true result from
     * onBack lets the activity finish.
     */
    @Override
    public void onBackPressed() {
        if (onBack()) {
            finish();
        }
    }

    /**
     * Tears down in dependency order: pending callbacks, the result card, the shared interstitial
     * listener, then bus notifications and duration reports before the base class cleanup.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (resultManager != null) {
            resultManager.destroy();
            resultManager = null;
        }
        // The shared "BoostDone" loader outlives this page; it must not keep this page's listener.
        if (mDoneInterAdLoader != null) {
            mDoneInterAdLoader.setListener(null, null);
        }
        // Posts two app events with ids 507 and 22 for other subscribers on the bus.
        EventBus.post(new AppEvent(507));
        EventBus.post(new AppEvent(22));

        // Two durations are reported: one from initWidget's enterTime and one from the moment
        // initData showed the done page.
        AdAnalytics.reportLeave(getFuncValue(), getStateValue(), getLast(enterTime));
        AdAnalytics.reportDoneLeave(getFuncValue(), getStateValue(), getDoneLast(this.doneShownTime));
        super.onDestroy();
    }

    /**
     * Runs on the main thread. Only id 904 is handled, opening the module list, and all other ids
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMsg(AppEvent event) {
        if (event != null) {
            int id = event.getId();
            switch (id) {
            case 904:
                showModuleList();
                break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, so the 904 event only reaches this
        // page while it is started.
        EventBus.register(this);
        if (null != resultManager) {
            resultManager.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != resultManager) {
            resultManager.onStop();
        }
        EventBus.unregister(this);
    }

    private String getFuncValue() {
        return "Done";
    }

    /**
     * Returns "validTerm" regardless of the state field. It is used only for the enter/leave
     * reports.
     */
    private String getStateValue() {
        return "validTerm";
    }

    /**
     * Both helpers pass a start timestamp to TimeFormatter, which computes and formats the elapsed
     * time for the reports.
     */
    private String getLast(long time) {
        return TimeFormatter.formatDuration(time);
    }

    private String getDoneLast(long time) {
        return TimeFormatter.formatDoneDuration(time);
    }

    /**
     * Types missing from the map (picCompress, virus, wifiSpeed, wxDone) yield "" rather than null.
     */
    private String getChanceValue(int cardType) {
        // The map is rebuilt on each call. Example: cardType 2 (Clean) returns "CleanDone", while
        // cardType 13 (wifiSpeed) has no entry and falls through to "".
        Map<Integer, String> results = new HashMap<>();
        results.put(ModuleID.Clean, "CleanDone");
        results.put(ModuleID.Battery, "BatteryDone");
        results.put(ModuleID.CPU, "CPUDone");
        results.put(ModuleID.Boost, "BoostDone");
        results.put(ModuleID.notiOrganizer, "OrganizerDone");
        results.put(ModuleID.weChatClean, "weChatDone");
        results.put(ModuleID.weChatTemp, "weChatTempJunk");
        results.put(ModuleID.weChatUseless, "weChatUselessJunk");
        results.put(ModuleID.apkClean, "apkClean");
        results.put(ModuleID.wifiCheck, "wifiCheck");
        results.put(ModuleID.wifiConnect, "wifiConnection");

        String value = results.get(cardType);
        return value == null ? "" : value;
    }

    /*
     * 返回键处理：先尝试展示插屏，feeds 展示时回到顶部，否则允许退出
     */
    private boolean onBack() {
        // The first back press tries the interstitial. If showBest reports success the press is
        // consumed, and the ad's close callback later re-enters onBackPressed with bInterAdShown
        // already true.
        if (!bInterAdShown && checkShowInterAd()) {
            return false;
        }

        // While feeds fill the screen, back scrolls the current channel to its top and expands the
        // app bar instead of leaving.
        if (isFeedsShow) {
            if (feedsNativeFragment != null) {
                BdChannelFragment channelFragment = (BdChannelFragment) feedsNativeFragment
                        .getCurrentFragment();
                if (channelFragment != null) {
                    channelFragment.returnTop();
                }
            }
            if (appBarLayout != null) {
                appBarLayout.setExpanded(true);
            }
            return false;
        }

        // Leaving a WeChat-clean page sets result code 7208 for the caller. Every other type exits
        // with the default result.
        if (ModuleID.weChatClean == cardType) { //wechat clean done back
            setResult(7208);
            return true;
        }
        return true;
    }

    /**
     * Only sourceFrom values 6, 9 and 10 produce a report. Any other source sends nothing.
     * reportDoneAnimShow below uses the same mapping.
     */
    private void reportDoneViewShow() {
        if (6 == sourceFrom) {
            DoneViewReporter.reportWxViewShow();
        } else if (9 == sourceFrom) {
            DoneViewReporter.reportWxTempViewShow();
        } else if (10 == sourceFrom) {
            DoneViewReporter.reportJunkViewShow();
        }
    }

    private void reportDoneAnimShow() {
        if (6 == sourceFrom) {
            DoneViewReporter.reportWxAnimShow();
        } else if (9 == sourceFrom) {
            DoneViewReporter.reportWxTempAnimShow();
        } else if (10 == sourceFrom) {
            DoneViewReporter.reportJunkAnimShow();
        }
    }

    private void showModuleList() {
        // A ViewStub can be inflated only once, so the inflated view is kept and reused when the
        // list is shown again.
        if (null == moduleListView) {
            moduleListView = vsModuleList.inflate();
        }

        // Hides the native-ad card if it was shown, so the module list replaces it.
        if (null != nativeAdView) {
            nativeAdView.setVisibility(View.GONE);
        }

        View moduleTitleView = moduleListView.findViewById(R.id.rl_top);

        recyclerView = moduleListView.findViewById(R.id.feeds_recycle);

        // The feeds extras (banner, KsContent entry, app bar tracking) exist only in the feeds
        // layout chosen in findView. The banner and KsContent load only when the Baidu feeds
        // fragment is present.
        if (AdUtils.isFeedsSupported() && AdConfig.getInstance().isFeedsEnabled()) {
            feedsNativeFragment = (BdFeedsNativeFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.bd_feed);
            if (feedsNativeFragment != null) {

                mBannerAdContainer = moduleListView.findViewById(R.id.ad_banner_done);
                updateBannerAd();

                mKsContentContainer = moduleListView.findViewById(R.id.kscontent_container);
                loadKsContent();

                feedsNativeFragment.hideToolbar();
            }

            appBarLayout = moduleListView.findViewById(R.id.appbar);
            if (appBarLayout != null) {
                //wxClean done change backgroung
                if (cardType == ModuleID.weChatClean || cardType == ModuleID.wxDone) {
                    appBarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_00C25F));
                }
            }


            if (appBarLayout != null) {
                appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBar, int vOffset) {
                        // The ratio is how far the bar has collapsed. Example: with a 500 px
                        // scroll range, an offset of -490 gives 0.98, so feeds count as shown,
                        // while -480 gives 0.96 and does not.
                        float ratio = Math.abs(vOffset) * 1.0f / appBar.getTotalScrollRange();
                        float threshold = 0.98f;
                        // The Baidu report fires only on the change from not shown to shown, not
                        // on every offset callback while collapsed.
                        if (ratio >= threshold) {
                            if (!isFeedsShow) {
                                BaiduSdkReporter.report(NativeDoneActivity.this, "Baidu_SDK");
                            }
                            isFeedsShow = true; //表明feeds 展示了
                        } else {
                            isFeedsShow = false;
                        }
                    }
                });
            }
        }

        // The list header is bound with the page's card type, source, state and result data,
        // whether or not feeds are enabled.
        ModuleListManager moduleListManager = new ModuleListManager(this, cardType, reportSource, state);
        moduleListManager.bind(moduleTitleView, resultData);

        // A new FeedsManager is created on each call and fills the recycler from the inflated
        // list.
        feedsManager = new FeedsManager();
        feedsManager.load(this, recyclerView, cardType,0, reportSource);
    }

    private void showNativeAd() {
        // When ad-state flag 220032 is set, the ad card is skipped for the module list and the
        // flag is cleared, so it affects only one page.
        if (AdStateUtils.hasFlag(220032)) {
            showModuleList();
            AdStateUtils.clearFlag(220032);
            return;
        }
        // Without a network connection the module list is shown instead of the ad card.
        if (!com.b.common.util.NetworkUtils.isConnected(this)) {
            showModuleList();
            return;
        }

        // Inflated once and reused. It is made visible again because showModuleList may have
        // hidden it.
        if (null == nativeAdView) {
            nativeAdView = vsNativeAd.inflate();
        }

        nativeAdView.setVisibility(View.VISIBLE);
        // The ResultManager gets the native chance value for this card type, so unmapped types
        // pass "".
        resultManager = new ResultManager(this, cardType, getChanceValue(cardType), state);
        resultManager.attach(nativeAdView);
        resultManager.bind(nativeAdView, resultData);
    }

    private void showResultCard() {
        // The delayed callback can run after the user has left. Starting the merge activity is
        // skipped then.
        if (isFinishing()) {
            return;
        }
        startDoneMerge();
    }

    /**
     * Hands the card type and the three chance/point values to the merge interstitial. Its result
     * returns to onActivityResult under ACTIVITY_REQUEST_CODE.
     */
    private void startDoneMerge() {
        Intent intent = new Intent(this, DoneMergeInterstitialActivity.class);
        intent.putExtra("jumpFrom", getInterstitialAdPointValue());
        intent.putExtra("boost_done_chance_value", getInterstitialChValue());
        intent.putExtra("extra_type", cardType);
        intent.putExtra("native_chance_value", getNativeChValue());
        startActivityForResult(intent, ACTIVITY_REQUEST_CODE);
    }

    /**
     * Maps the card type to a function name and event name. apkClean, wxDone, weChatTemp and
     * weChatUseless have no case and are logged with empty strings.
     */
    private void analytics(int cardType) {
        String desc = "";
        String funcName = "";
        switch (cardType) {
            case ModuleID.Clean:
                funcName = "Clean";
                desc = "DonePage_Clean_Show";
                break;

            case ModuleID.Boost:
                funcName = "Boost";
                desc = "DonePage_Boost_Show";
                break;

            case ModuleID.Battery:
                funcName = "Battery";
                desc = "DonePage_Battery_Show";
                break;

            case ModuleID.CPU:
                funcName = "CPU";
                desc = "DonePage_CPU_Show";
                break;

            case ModuleID.picCompress:
                funcName = "picCompressed";
                desc = "DonePage_Pic_Compressed_Show";
                break;

            case ModuleID.notiOrganizer:
                funcName = "notiOrganizer";
                desc = "DonePage_NotiOrganizer_Show";
                break;

            case ModuleID.weChatClean:
                funcName = "weChatClean";
                desc = "DonePage_WeChat_Show";
                break;
            case ModuleID.virus:
                VirusReport.reportDonePageShow();
                funcName = "AntiVirus";
                desc = "done_page_anti_virus_show";
                break;
            case ModuleID.wifiCheck:
                funcName = "WifiCheck";
                desc = "done_page_wifi_check_show";
                break;
            case ModuleID.wifiSpeed:
                funcName = "wifiSpeed";
                desc = "done_page_speed_test_show";
                break;
            case ModuleID.wifiConnect:
                funcName = "wifiConnect";
                desc = "done_page_wifi_connect_show";
                break;
        }

        // Only the Clean show event carries the junk source as an extra parameter.
        if ("DonePage_Clean_Show".equals(desc)) {
            String sourceFrom = "FromSource=" + JunkSourceManager.getInstance().getSource();
            EventLogger.log(desc, sourceFrom);
        } else {
            EventLogger.log(desc);
        }
        // The generic show event combines the function name with the launch source, the valid-term
        // state and the app-wide source value.
        EventLogger.log("DonePage_Show", "Func=" + funcName,
                "funcName=" + reportSource,
                "funcState=" + state,
                "sourceFrom=" + AppState.sourceFrom
        );

        // The same function name is also sent as a single key event through the Analytics proxy.
        Map<String, String> reyunDatas = new HashMap<>();
        reyunDatas.put("DonePage_Show", funcName);
        Analytics.getInstance().reyunKeyEvent3(reyunDatas);
    }

    /**
     * Marks the attempt before showing, so a failed or empty show still uses up the single
     * back-press chance.
     */
    private boolean checkShowInterAd() {
        if (bInterAdShown) {
            return false;
        }
        bInterAdShown = true;
        prepareInterAd();
        // Returns whether the loader displayed an ad in the page's container. false lets onBack
        // continue to the feeds and exit checks.
        return mDoneInterAdLoader.showBest(this, mDoneInterAdContainer);
    }

    /**
     * Binds this page's listener to the shared loader and asks it to load. The boolean result is
     * not used by initData.
     */
    private boolean loadInterAd() {
        prepareInterAd();
        return mDoneInterAdLoader.loadSuccessful(this);
    }

    /**
     * Binds the shared "BoostDone" interstitial loader to this page. It is called before every
     * load or show, so the loader always reports to this page's listener.
     */
    private void prepareInterAd() {
        // The loader, container and listener are looked up and created only once per page.
        if (mDoneInterAdLoader == null) {
            mDoneInterAdLoader = AdCacheRegistry.getLoader("BoostDone");
            mDoneInterAdContainer = findViewById(R.id.home_ad_container);
            mDoneInterAdListener = new AdEventListener() {

                @Override
                public void onAdVideoSkipped() {

                }

                @Override
                public void onAdClicked() {

                }

                // Closing the interstitial replays the back press. Because bInterAdShown is
                // already true, onBack then goes on to the feeds or exit step.
                @Override
                public void onAdClosed() {
                    onBackPressed();
                }

                // A failed ad hides its container so no empty area stays on screen.
                @Override
                public void onAdFailed() {
                    if (mDoneInterAdContainer != null) {
                        mDoneInterAdContainer.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAdImpressed() {

                }

                @Override
                public void onAdPrepared() {

                }

                @Override
                public void onAdRewarded() {

                }

            };
        }

        // The loader may already hold a session from another page, because it is shared through
        // the registry.
        mDoneInterAdSession = mDoneInterAdLoader.getSlot();
        // The first user builds a session with a "BoostDone" slot whose chance value is "Unknown"
        // and installs it on the loader.
        if (mDoneInterAdSession == null) {
            AdSlot2 adSlot2             = new AdSlot2() {
                @Nullable
                @Override
                public List<ItemBean> getAdRequestStrategy() {
                    return AdUtils.getAdRequestStrategy(getAdPositionTag());
                }

                @NonNull
                @Override
                public String getAdPositionTag() {
                    return "BoostDone";
                }

                @Nullable
                @Override
                public String getChanceKey() {
                    return "Chance";
                }

                @Nullable
                @Override
                public String getChanceValue() {
                    return "Unknown";
                }
            };
            mDoneInterAdSession = new InterstitialController.AdSession.AdSessionBuilder(mDoneInterAdListener, adSlot2)
                    .build();
            mDoneInterAdLoader.setSlot(mDoneInterAdSession);
        } else {
            // An existing session keeps its slot, and only the listener is replaced with this
            // page's one.
            AdSlot2 adSlot2 = mDoneInterAdSession.getSlot();
            mDoneInterAdLoader.setListener(mDoneInterAdListener, adSlot2);
        }
    }

    /**
     * Requests the KsContent entry into its container and shows it once loaded.
     */
    private boolean loadKsContent() {
        long positionId = AdUtils.getKsContentPositionId();
        // A position id of 0 means no request is made and false is returned.
        if (positionId == 0) {
            return false;
        }
        // Returns the result of requestEntry. Load errors are ignored, so a failed load shows
        // nothing.
        return mKsContentEntryLoader.requestEntry(this, mKsContentContainer, positionId, new KsContentCallback() {
            @Override
            public void onKsContentLoaded(View view) {
                //show
                mKsContentEntryLoader.showEntry();
            }

            @Override
            public void onKsContentLoadError(String errorMsg) {

            }
        });
    }

    /**
     * Loads the "BannerFunc" banner into the feeds layout's banner container and does nothing if
     * that container is absent.
     */
    private void updateBannerAd() {
        if (mBannerAdContainer == null) {
            return;
        }
        // The loader and its slot are created once and reused on later calls.
        if (mBannerAdLoader == null) {
            mBannerAdLoader = AdCacheRegistry.getEntry("BannerFunc");
            mBannerAdSlot = new AdWaterfall.AdSlot2.AdSlotBuilder(new AdListener2() {
                @Override
                public void onAdClosed() {
                    if (mBannerAdContainer != null) {
                        mBannerAdContainer.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAdImpressed() {

                }

                @Override
                public void onAdClicked() {

                }

                // The banner is shown as soon as it is prepared. If show returns false the
                // container is hidden.
                @Override
                public void onAdPrepared() {
                    if (!mBannerAdLoader.show(NativeDoneActivity.this, mBannerAdContainer)) {
                        if (mBannerAdContainer != null) {
                            mBannerAdContainer.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onAdFailed() {

                }
            }, new AdRequestInfo() {
                @Nullable
                @Override
                public List<ItemBean> getAdRequestStrategy() {
                    return AdUtils.getAdRequestStrategy(getAdPositionTag());
                }

                @NonNull
                @Override
                public String getAdPositionTag() {
                    return "BannerFunc";
                }

                @Nullable
                @Override
                public String getChanceKey() {
                    return "Chance";
                }

                @Nullable
                @Override
                public String getChanceValue() {
                    return "Done";
                }

                @Override
                public int getAdRequestAcceptedAdWidthInDp() {
                    return DimenUtils.getAdWidthDp(0);
                }

                // The accepted size is a width from DimenUtils.getAdWidthDp(0) and a fixed height
                // of 64 dp.
                @Override
                public int getAdRequestAcceptedAdHeightInDp() {
                    return 64;
                }
            }).build();
        }
        // The slot is set again before each load, which re-points the registry entry at this
        // page's listener and request info.
        mBannerAdLoader.setSlot(mBannerAdSlot);
        mBannerAdLoader.loadSucceeded(this);
    }
}
