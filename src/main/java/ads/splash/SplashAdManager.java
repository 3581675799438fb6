/*
 * Runs a splash ad request over three prioritized loader layers and shows the best one that
 * loaded. loadAds and startLoading check preconditions, reset and tag all three SplashLoader
 * layers, start layer 0 at once, and start layers 1 and 2 either at once or after configured
 * delays through a main-thread handler. Loaders report back through onLoaderPrepared and
 * onLoaderFailed, which compare layer states so the listener hears of a layer only once every
 * higher-priority layer has failed, and hears of failure only when all three failed. setAdSlot
 * must run before loading so the chain exists, and showAd then picks a layer and hands the shown
 * ad to the slot.
 */
package ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.b.common.util.PackageChecker;
import com.privitro.common.bean.ParameterBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.new1.Ad;
import com.privitro.new1.AdConfig;
import com.privitro.utils.AdReporter;
import com.privitro.utils.AdUtils;
import com.privitro.utils.NetworkUtil;
import com.rallebex.lib.app_proxy.app.AppProxy;
import dl.adstat.AdStatFacade;
import app.AdAnalytics;

import java.util.ArrayList;
import java.util.List;

public class SplashAdManager implements LoaderCallback {

    private Activity activity;
    private View adView;
    /**
     * True from loadAds until the first outcome is reported, so each request produces at most one
     * reportStats call whichever path finishes it.
     */
    private boolean requesting = false;
    /**
     * Built once by the first setAdSlot call and holds exactly three loaders, indexed 0 to 2 by
     * layer priority.
     */
    private LoaderChain loaderChain;

    private AdSlot2 adSlot;

    private Long requestStartTime;// 请求开始时的 elapsedRealtime，单位为毫秒，由 loadAds 设置
    private String requestId;// 每次请求生成的ID

    // 延时拉起第二、三层级；层级状态 103 为已加载，104 为加载失败
    private Handler layerStartHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg == null) {
                return;
            }
            // Message 11 starts layer 1 and message 12 starts layer 2, each skipped when a higher
            // layer has already loaded (103), so a fast layer 0 suppresses the later layers.
            switch (msg.what) {
                case 11:
                    if (!isLoaderInState(0, 103)) {
                        // A refused start is routed through onLoaderFailed so the chain can still
                        // reach its all-failed or fallback decision.
                        if (!loaderChain.loaders.get(1).startLoad(activity)) {
                            onLoaderFailed(loaderChain.loaders.get(1));
                        }
                    }
                    break;
                case 12:
                    if (!isLoaderInState(0, 103)
                            && !isLoaderInState(1, 103)) {
                        if (!loaderChain.loaders.get(2).startLoad(activity)) {
                            onLoaderFailed(loaderChain.loaders.get(2));
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Returns the startLoading code; 10000 means loading began and the outcome is reported later
     * from a loader callback.
     */
    public int loadAds(@NonNull Activity activity, View adView, ViewGroup adContainer) {
        requestId = AdReporter.generateId();
        requestStartTime = SystemClock.elapsedRealtime();
        // Set before startLoading so that a callback arriving during the start can report and
        // clear it; the check below then avoids a second report.
        requesting = true;

        int result = startLoading(activity, adView, adContainer);
        // 未能发起请求时直接上报结果
        if (result != 10000 && requesting) {
            requesting = false;
            reportStats(result, -1);
        }
        return result;
    }

    /**
     * Later calls reuse the existing chain and only push the new slot to each loader.
     */
    private void createLoaders(AdSlot2 config) {
        if (loaderChain == null) {
            loaderChain = new LoaderChain.LoaderChainBuilder(this, config).build();
        }
        for (SplashLoader loader : loaderChain.loaders) {
            loader.setConfig(config);
        }
    }

    public void setAdSlot(AdSlot2 adSlot) {
        this.adSlot = adSlot;
        createLoaders(adSlot);
    }

    /**
     * Layer states are read straight from the loaders, so the decisions below depend on each
     * loader having updated its state before it calls back.
     */
    private boolean isLoaderInState(int loadChainIndex, int state) {
        return loaderChain.loaders.get(loadChainIndex).getState() == state;
    }

    /**
     * 多个层级的广告拉取并行进行。
     * 返回 10000 表示已发起请求，其余为未发起的原因码。
     */
    public int startLoading(@NonNull Activity activity, View adView, ViewGroup adContainer) {
        if (!PackageChecker.isPackageValid(AppProxy.getContext())) {
            return 10006;
        }
        if (!AdUtils.isMainProcess()) {
            return 10001;
        }
        if (!NetworkUtil.isConnected()) {
            return 10002;
        }

        if (adSlot == null) {
            return 10003;
        }

        // The checks run in a fixed order and the first one that fails decides the code; a request
        // is recorded only after all of them pass.
        if (!AdStatFacade.isAllowed(ParametersConfig.splashConfigs, adSlot.config.getAdPositionTag())) {
            return 10004;
        }

        AdStatFacade.recordRequest(adSlot.config.getAdPositionTag());

        this.activity = activity;
        this.adView = adView;

        int len = loaderChain.loaders.size();

        // Every layer is reset and tagged with this request's id before any starts, and the
        // previous request's delayed layer starts are dropped. Otherwise states and messages left
        // from a previous request would steer the chain.
        layerStartHandler.removeCallbacksAndMessages(null);
        for (int i = 0; i < len; i++) {
            loaderChain.loaders.get(i).reset();
            loaderChain.loaders.get(i).setSceneTag(requestId);
        }

        // Layer 0 never waits; its start result decides whether the other layers are delayed.
        boolean layer0Started = loaderChain.loaders.get(0).startLoad(activity);

        //默认1001,1002 服务器没返回的话
        long layer1Delay = 1001;
        long layer2Delay = 1002;
        ParameterBean parameterBean = ParametersConfig.getPositionParameterBean(adSlot.config.getAdPositionTag());
        // Without position parameters the defaults 1001 and 1002 ms apply; a delay of zero or less
        // starts that layer immediately.
        if (parameterBean != null) {
            layer1Delay = parameterBean.getParallDelay1();
            layer2Delay = parameterBean.getParallDelay2();
        }

        boolean layer1Underway = true;
        boolean layer1Started = false;
        // Layer 1 is delayed only when layer 0 actually started. A scheduled start leaves
        // layer1Underway true, so it counts as pending.
        if (layer1Delay > 0 && layer0Started) {
            layerStartHandler.sendEmptyMessageDelayed(11, layer1Delay);
        } else {
            layer1Started = loaderChain.loaders.get(1).startLoad(activity);
            layer1Underway = layer1Started;
        }

        boolean layer2Underway = true;
        boolean layer2Started = false;
        // Layer 2 is delayed only when layer 0 started and layer 1 is started or scheduled.
        // Example: layer 0 refuses to start, so layer 1 starts now; if that also refuses,
        // layer1Underway is false and layer 2 starts now too.
        if (layer2Delay > 0 && layer0Started && layer1Underway) {
            layerStartHandler.sendEmptyMessageDelayed(12, layer2Delay);
        } else {
            layer2Started = loaderChain.loaders.get(2).startLoad(activity);
            layer2Underway = layer2Started;
        }

        // A delayed layer 2 requires layer 0 to have started, so 10005 comes only when all three
        // layers were started immediately and each of them refused.
        if (!layer0Started && !layer1Started && !layer2Underway) {
            return 10005;
        } else {
            return 10000;
        }
    }

    public boolean loadSucceeded(@NonNull Activity activity, View adView, ViewGroup adContainer) {
        return loadAds(activity, adView, adContainer) == 10000;
    }

    @Override
    public void onLoaderPrepared(SplashLoader loader) {
        // Layer 0 is announced as soon as it is ready; a lower layer is announced here only if
        // every layer above it has already failed, otherwise onLoaderFailed announces it later.
        if (loader.layer == 0) {
            notifyPrepared(0);
        } else if (1 == loader.layer) {
            if (isLoaderInState(0, 104)) {
                notifyPrepared(1);
            }
        } else {
            if (isLoaderInState(0, 104) && isLoaderInState(1, 104)) {
                notifyPrepared(2);
            }
        }
    }

    @Override
    public void onLoaderFailed(SplashLoader loader) {
        //(1)全部失败后
        if (isLoaderInState(0, 104) &&
                isLoaderInState(1, 104) &&
                isLoaderInState(2, 104)) {
            notifyFailed();
            //(2)上一层级失败且后续层级已加载，则通知listener。
        } else {
            // Handles the case where a lower layer finished first: when layer 0 fails, a loaded
            // layer 1 wins, or a loaded layer 2 if layer 1 has also failed.
            if (loader.layer == 0) {
                if (isLoaderInState(1, 103)) {
                    notifyPrepared(1);
                } else if (isLoaderInState(1, 104)
                        && isLoaderInState(2, 103)) {
                    notifyPrepared(2);
                }
            } else if (1 == loader.layer) {
                if (isLoaderInState(0, 104)
                        && isLoaderInState(2, 103)) {
                    notifyPrepared(2);
                }
            }
        }
    }

    private AdSlot2 getAdSlot() {
        return this.adSlot;
    }

    /**
     * The listener is called on every announcement, but statistics are reported only once per
     * request through the requesting flag, with the winning layer as level.
     */
    private void notifyPrepared(int level) {
        AdEventListener2 listener = adSlot.listener;
        if (listener != null) {
            listener.onAdPrepared();
        }
        if (requesting) {
            requesting = false;
            reportStats(200, level);
        }
    }

    private AdProvider getCachedAd(int layer) {
        return loaderChain.loaders.get(layer).getCachedAd();
    }

    private boolean isLoaderReady(int layerIndex) {
        final Ad adProvider = getCachedAd(layerIndex);
        return adProvider != null && adProvider.isPrepared();
    }

    private void notifyFailed() {
        AdEventListener2 listener = adSlot.listener;
        if (listener != null) {
            listener.onAdFailed();
        }
        if (requesting) {
            requesting = false;
            reportStats(201, -1);
        }
    }

    /**
     * Duration is measured from the requestStartTime set in loadAds; when the slot has no config
     * the position is reported as "unknown".
     */
    private void reportStats(int result, int level) {
        AdReporter.recordUnitRequest(getAdSlot().config != null ? getAdSlot().config.getAdPositionTag() : "unknown",
                getAdSlot().config != null ? getAdSlot().config.getChanceValue() : null, requestId, String.valueOf(result),
                SystemClock.elapsedRealtime() - requestStartTime.longValue(), level);
    }

    public boolean showAd(Activity activity, @Nullable ViewGroup adContainer) {
        //优先展示第一层
        AdProvider adProvider;
        // Layers 0 and 1 must hold a prepared ad to be chosen, while layer 2's cached ad is taken
        // without that check and left to show() to accept or refuse.
        if (isLoaderReady(0)) {
            adProvider = getCachedAd(0);
        } else if (isLoaderReady(1)) {
            adProvider = getCachedAd(1);
        } else {
            adProvider = getCachedAd(2);
        }

        if (adProvider != null && adProvider.show(activity, adView, adContainer)) {
            if (adSlot != null) {
                adSlot.attachAd(adProvider);
            }
            return true;
        } else {
            return false;
        }
    }

    public static class AdSlot2 {
        AdEventListener2 listener;
        AdConfig config;
        Ad ad;

        /**
         * Releases the ad last attached by attachAd; calling it again is a no-op because the
         * reference is cleared.
         */
        public void destroyAd() {
            if (ad != null) {
                ad.destroy();
                ad = null;
            }
        }

        /**
         * Keeps the shown ad so destroyAd can release it, then tells the listener and reports the
         * impression with the ad's layer and the config's chance key and value.
         */
        void attachAd(Ad shownAd) {
            ad = shownAd;
            if (listener != null) {
                listener.onAdImpressed();
            }

            AdAnalytics.reportImpression(shownAd.getAdId(), shownAd.getAdPositionTag(), shownAd.getAdTypeId(),
                    shownAd.getItemBean().getLayer(),shownAd.getItemBean().getCType(),

                    config.getChanceKey(), config.getChanceValue());
        }

        public static class AdSlotBuilder {

            private AdSlot2 adSlot2;

            public AdSlotBuilder(AdEventListener2 listener, AdConfig adConfig) {
                adSlot2 = new AdSlot2();
                adSlot2.listener = listener;
                adSlot2.config = adConfig;
            }

            public AdSlot2 build() {
                return adSlot2;
            }
        }
    }

    private static class LoaderChain {
        List<SplashLoader> loaders = new ArrayList<>();

        static class LoaderChainBuilder {
            LoaderChain chain;

            /**
             * Every loader gets the same callback and slot, with its layer number matching its
             * index in the list.
             */
            LoaderChainBuilder(LoaderCallback callback, AdSlot2 adConfig) {
                chain = new LoaderChain();
                SplashLoader layer0 = new SplashLoader(callback, adConfig, 0);
                chain.loaders.add(layer0);

                SplashLoader layer1 = new SplashLoader(callback, adConfig, 1);
                chain.loaders.add(layer1);

                SplashLoader layer2 = new SplashLoader(callback, adConfig, 2);
                chain.loaders.add(layer2);
            }

            public LoaderChain build() {
                return chain;
            }

        }
    }
}
