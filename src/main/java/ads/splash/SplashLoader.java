/*
 * Runs one load round of splash ads for a single layer and keeps delivered ads in a local queue.
 * startLoad first hands out a prepared cached ad if there is one; otherwise it filters the
 * configured items, starts up to parallelNum loaders and schedules a check at bestWaitTime. Loader
 * results come back through deliverAd, dispatchLoadFailed and dispatchTimeout, and MainHandler
 * reposts them to the main looper when they arrive on another thread. Delivered ads go to adCache,
 * and checkWaitTimeout decides when to end the round as a success. Failures and timeouts start
 * replacement loaders, and the round fails once none is left pending. finishLoading sets the final
 * state once and notifies the LoaderCallback, while the AdEventListener methods forward show,
 * click, close and failure events to the slot listener and the reporters.
 */
package ads.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dl.adstat.AdStatFacade;
import app.AdAnalytics;
import app.device.DebugLog;
import kotlin.Pair;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.bean.ParameterBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.new1.AdConfig;
import com.privitro.new1.AdError2;
import com.privitro.new1.AdSourceSets;
import com.privitro.sdk.PriviTroSdk;
import com.privitro.utils.AdReporter;
import com.privitro.utils.AdUtils;
import com.privitro.utils.CollectionUtils;
import com.privitro.zpinterstitialV2.AdQueue;
import com.rallebex.lib.app_proxy.analytics.Analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * 开屏广告加载管理器
 */
class SplashLoader implements AdEventListener {

    /**
     * Holds ads delivered by loaders, including ones that arrive after the round ended. startLoad
     * and getCachedAd take prepared ads from it, and a non-empty queue is what lets
     * checkWaitTimeout end the round as a success.
     */
    private AdQueue adCache;
    private SplashAdManager.AdSlot2 requestConfig;
    /**
     * The state values are 101 for idle or reset, 102 for running (isRunning), 103 for loaded
     * (isLoaded) and 104 for failed. The constructor overwrites parallelNum and maxLoaders, and
     * startLoad may overwrite them again from the layer config.
     */
    private int state = 101, parallelNum = 2, maxLoaders = 6;
    private LoaderCallback stateCallback;
    /**
     * Holds loaders whose requestAd succeeded in the current round; startLoad clears it, and its
     * size is checked against maxLoaders.
     */
    private List<AdLoader> loaders;

    /**
     * Items not yet tried in this round. createLoader removes each chosen item even when its
     * request fails, so an item is tried at most once per round.
     */
    private List<ItemBean> pendingItems;
    int layer;
    /**
     * Always the same object as requestConfig.config after the constructor or setConfig; used for
     * the chance key, value and position tag in reports.
     */
    private AdConfig chance;
    private String sceneTag;

    /**
     * Both values are in milliseconds and may be replaced by the layer config in startLoad.
     * bestWaitTime is measured from loadStartTime, and timeOut is given to each new AdLoader.
     */
    private long bestWaitTime = 1000;//最佳等待时间
    private long timeOut = 1500;//超时时间
    /**
     * Kept only while a round runs, so that createLoader can pass it to new loaders; finishLoading
     * clears it.
     */
    private Activity activity;
    /**
     * loadStartTime bounds the best-wait window, and startTime gives the round duration in
     * reportResult. Both are set together in startLoad.
     */
    private long loadStartTime;
    private Long startTime;

    /**
     * Bound to the main looper, so both the posted wait check and the reposted loader callbacks
     * run on the main thread.
     */
    private final Handler handler = new SplashLoader.MainHandler();

    /**
     * Layer 0 starts with 3 parallel loaders and other layers with 2, with a cap of 9 in both
     * cases, until startLoad reads a layer config.
     */
    SplashLoader(@NonNull LoaderCallback coordinator, @NonNull SplashAdManager.AdSlot2 requestConfig, int layer) {
        adCache = new AdQueue();
        this.requestConfig = requestConfig;
        this.stateCallback = coordinator;
        chance = requestConfig.config;
        this.layer = layer;
        loaders = new ArrayList<>();
        if (layer == 0) {
            parallelNum = 3;
            maxLoaders = 9;
        } else {
            parallelNum = 2;
            maxLoaders = 9;
        }
    }


    /**
     * Runs on the main thread after a loader failure or timeout. It starts at most one replacement
     * loader and then ends the round as failed if no loader is still pending.
     */
    private void fillLoaders() {
        //若当前状态不为加载中
        if (!isRunning()) {
            return;
        }
        createLoader();
        checkAllFailed();
    }

    /**
     * Because && binds tighter than ||, a loader counts as pending if it has status 102 and has
     * not timed out, or if it has status 103 whether it timed out or not. For example, if one
     * loader timed out at status 102 and no other loader has status 102 or 103, isDone stays true
     * and the round fails.
     */
    private boolean checkAllFailed() {
        boolean isDone = true;
        for (AdLoader adLoader : loaders) {
            if (!adLoader.isTimeout && adLoader.status == 102 || adLoader
                    .status == 103) {
                isDone = false;
                break;
            }
        }
        if (isDone) {
            //结束加载流程
            finishLoading(false, false);
        }
        return isDone;
    }

    /**
     * 检查等待时间是否超时，再决策下一步行为
     */
    private void checkWaitTimeout() {
        // A check posted by an earlier round, or one that arrives after finishLoading, does
        // nothing here.
        if (!isRunning()) {
            return;
        }
        // Nothing happens until at least one ad is cached, so rounds with no fill are only ended
        // by checkAllFailed.
        if (adCache.size() > 0 && !isLoaded()) {
            //开始到现在为止已经超时
            if (SystemClock.elapsedRealtime() - loadStartTime > bestWaitTime) {
                finishLoading(true, false);
            } else {
                // Inside the window, the round ends early only if no live loader is still at
                // status 102. For example, with bestWaitTime 1000, an ad cached at 400 ms while
                // another loader is waiting keeps the round open, and the check posted at 1000 ms
                // finishes it.
                boolean isWaiting = false;
                for (AdLoader adLoader : loaders) {
                    if (!adLoader.isTimeout && adLoader.status == 102) {
                        isWaiting = true;
                        break;
                    }
                }
                if (!isWaiting) {
                    //结束加载流程
                    finishLoading(true, false);
                }
            }
        }
    }

    /**
     * Takes items until one loader's requestAd returns true. A loader that fails to start is
     * discarded and does not count toward maxLoaders. Returns null when the items run out or the
     * cap is reached.
     */
    private AdLoader createLoader() {
        ItemBean item;
        AdLoader adLoader;
        do {
            if (CollectionUtils.isEmpty(pendingItems)) {
                return null;
            }
            if (loaders.size() >= maxLoaders) {
                DebugLog.log("", "" + layer + "==> loader count reached max Num= " + maxLoaders);
                return null;
            }
            item = AdUtils.selectItem(pendingItems);
            pendingItems.remove(item);
            adLoader = new AdLoader(this, requestConfig.config, layer, sceneTag);
            // The timeout must be set before requestAd, because the loader starts its request
            // inside the loop condition.
            adLoader.setTimeout(timeOut);
        } while (!adLoader.requestAd(activity, item));
        loaders.add(adLoader);
        return adLoader;
    }

    @Override
    public void onAdClosed(@NonNull AdProvider adProvider) {
        if (requestConfig != null && requestConfig.listener != null) {
            requestConfig.listener.onAdClosed();
        }

        // The mapped pair gives the reported type ids, with the first and second values passed in
        // swapped order. The close report carries the time since the ad was shown.
        Pair<String, String> pair = AdReporter.mapOriginalTypeId(adProvider.getItemBean().getAdTypeId());
        AdReporter.recordClose(
                adProvider.getAdPositionTag(), chance.getChanceValue(),
                adProvider.getSceneTag(),
                SystemClock.elapsedRealtime() - adProvider.getShownTime(), layer,
                adProvider.getAdId(), pair.getSecond(), pair.getFirst());
    }

    @Override
    public void onAdShown(@NonNull AdProvider adProvider) {
        // When the item has no real eCPM string, the item name is used as the price key for all
        // three show reports.
        String ecpmKey = adProvider.getItemBean().getRealEcpm();
        if (TextUtils.isEmpty(ecpmKey)) {
            ecpmKey = adProvider.getItemBean().getName();
        }
        PriviTroSdk.getReport().onAdShow(2, ecpmKey,
                adProvider.getAdId(), adProvider.getAdPositionTag(),
                adProvider.getAdSource(), adProvider.getItemBean().getLayer(), adProvider
                        .getItemBean().getCType(),
                chance.getChanceKey(),
                chance.getChanceValue());

        AdAnalytics.recordShow(ecpmKey, adProvider.getItemBean().getrType(), adProvider.getAdId(),
                adProvider.getAdPositionTag(), adProvider.getAdSource(), adProvider.getItemBean().getLayer(),
                adProvider.getItemBean().getCType(), chance.getChanceKey(), chance.getChanceValue());
        adProvider.markShown();

        Pair<String, String> pair = AdReporter.mapOriginalTypeId(adProvider.getItemBean().getAdTypeId());
        // The impression report carries the time from load to show and whether the ad came from
        // the cache.
        AdReporter.recordImpression(
                adProvider.getAdPositionTag(), chance.getChanceValue(), adProvider.getSceneTag(),
                adProvider.isFromCache(), SystemClock.elapsedRealtime() - adProvider.getLoadedTime(), layer,
                adProvider.getAdId(), pair.getSecond(), pair.getFirst(), AdReporter.parsePrice(ecpmKey));

        AdStatFacade.recordShow(
                pair.getFirst(), pair.getSecond(), ParametersConfig.splashConfigs.get(chance.getAdPositionTag()),
                chance.getAdPositionTag(), adProvider.getItemBean());
    }

    @Override
    public void onAdFailed(@NonNull AdProvider adProvider) {
        AdAnalytics.recordShowError(adProvider.getAdId(), adProvider.getAdPositionTag(),
                adProvider.getAdSource(), adProvider.getItemBean().getLayer(), adProvider.getItemBean().getCType(),
                chance.getChanceKey(), chance.getChanceValue());
        if (requestConfig != null && requestConfig.listener != null) {
            requestConfig.listener.onAdFailed();
        }
    }

    /**
     * Moving back to 101 stops pending callbacks from advancing the round, since fillLoaders and
     * checkWaitTimeout require state 102. startLoad restarts from 103 or 104 without a reset.
     */
    void reset() {
        state = 101;
    }

    /**
     * Loaders that already exist keep the config they were built with; only new loaders and
     * reports use the new one.
     */
    void setConfig(@NonNull SplashAdManager.AdSlot2 requestConfig) {
        this.chance = requestConfig.config;
        this.requestConfig = requestConfig;
    }

    @Override
    public void onAdDataReport(@NonNull AdProvider adProvider) {
        AdReporter.recordDisableShow(
                adProvider.getItemBean().getName(),
                adProvider.getItemBean().getrType(), adProvider.getAdId(),
                adProvider.getAdPositionTag(),
                adProvider.getAdSource(), adProvider.getItemBean().getLayer(),
                adProvider.getItemBean().getCType(), chance.getChanceKey(), chance.getChanceValue());
    }

    /**
     * 将请求上下文设置加载器，在后续请求链中使用
     */
    void setSceneTag(String sceneTag) {
        this.sceneTag = sceneTag;
    }

    /**
     * 发起请求
     *
     * @param activity 请求广告源的上下文信息
     * @return 是否成功发起请求（已在加载中或命中缓存时也返回 true）
     */
    public boolean startLoad(Activity activity) {
        // A round already running keeps its start times, so its bestWaitTime window stays put.
        if (102 == state) {
            return true;
        }
        loadStartTime = SystemClock.elapsedRealtime();
        startTime = SystemClock.elapsedRealtime();
        // The state is set to running before the cache is checked, so that finishLoading can move
        // it from 102 to 103 for a cached ad.
        state = 102;
        loaders.clear();
        // A prepared cached ad ends the round at once. Passing fromCache=true to deliverAd forces
        // finishLoading(true, true) without starting any loader.
        AdProvider adProvider = (AdProvider) adCache.pickPreparedAd();
        //本地有可用广告，直接获取并结束接口
        if (adProvider != null) {
            adProvider.setFromCache(true);
            adProvider.setSceneTag(sceneTag);
            deliverAd(0, adProvider, true, true, false);
            return true;
        }
        List<ItemBean> filterInfos = filterItems(chance.getAdRequestStrategy(), layer);
        // This early failure, like the one below, sets state 104 directly, so stateCallback is not
        // notified and no result is reported.
        if (CollectionUtils.isEmpty(filterInfos)) {
            state = 104;
            return false;
        }
        //上报本次请求
        AdStatFacade.recordLayerRequest(chance.getAdPositionTag(), layer);

        ParameterBean.LayerConf layerConf = ParametersConfig.getLayerConfig(
                ParametersConfig.splashConfigs, chance.getAdPositionTag(), layer);
        // When a layer config exists, it replaces the parallel count, the loader cap and both
        // timings for this and later rounds.
        if (layerConf != null) {
            parallelNum = layerConf.getParalNum();
            maxLoaders = layerConf.getLoadDeep();
            bestWaitTime = layerConf.getBestWaitTime();
            timeOut = layerConf.getTimeOut();
        }
        // Must be stored before the first createLoader call, which passes it to each loader.
        this.activity = activity;
        pendingItems = filterInfos;
        // For example, with parallelNum 3 and five usable items, three loaders start now and two
        // items stay in pendingItems for fillLoaders. If the first createLoader returns null, the
        // count stays 0 and the round fails.
        int atLaunchNum = 0;
        while (!CollectionUtils.isEmpty(pendingItems) && createLoader() != null) {
            atLaunchNum++;
            if (atLaunchNum >= parallelNum) {
                break;
            }
        }
        //没有成功创建任何加载器
        if (atLaunchNum <= 0) {
            state = 104;
            return false;
        }
        // The check is posted once, bestWaitTime after the start, to end a round whose only wait
        // is for slower loaders.
        handler.postAtTime(() -> {
            if (isRunning()) {
                checkWaitTimeout();
            }
        }, SystemClock.uptimeMillis() + bestWaitTime);

        // 记录请求
        AdAnalytics.recordRequest(
                chance.getAdPositionTag(), layer, chance.getChanceKey(), chance.getChanceValue());

        return true;
    }

    /**
     * @return 是否处在加载中
     */
    public boolean isRunning() {
        return 102 == state;
    }

    public int getState() {
        return state;
    }

    /**
     * Each terminal state is entered once. Repeated calls with the same outcome neither report
     * again nor call back again, but the activity is always released.
     */
    private void finishLoading(boolean success, boolean fromCache) {
        activity = null;
        if (success) {
            if (state != 103) {
                state = 103;
                // The result code is 200 for success and 201 for failure.
                reportResult(fromCache, 200);
                stateCallback.onLoaderPrepared(this);//loader 状态回调，缓存已填充完毕
            }
        } else {
            if (state != 104) {
                state = 104;
                reportResult(fromCache, 201);
                stateCallback.onLoaderFailed(this);
            }
        }
    }

    /**
     * @return 缓存是否存在广告
     */
    public boolean isLoaded() {
        return 103 == state;
    }

    @Override
    public void onAdClicked(@NonNull AdProvider adProvider) {
        if (requestConfig != null && requestConfig.listener != null) {
            requestConfig.listener.onAdClicked();
        }
        Pair<String, String> pair = AdReporter.mapOriginalTypeId(adProvider.getItemBean().getAdTypeId());
        AdReporter.recordClick(
                adProvider.getAdPositionTag(), chance.getChanceValue(), adProvider.getSceneTag(),
                SystemClock.elapsedRealtime() - adProvider.getShownTime(),
                layer, adProvider.getAdId(), pair.getSecond(), pair.getFirst(),
                AdReporter.parsePrice(adProvider.getItemBean().getName()));
    }


    //消息处理
    public static final int MSG_AD_LOADED = 101;
    public static final int MSG_LOADED_FAILED = 102;
    public static final int MSG_LOADING_STATE = 103;


    /**
     * 加载失败回调，非主线程时转发到主线程处理
     */
    public void dispatchLoadFailed(int loaderId, @NonNull AdError2 adError, boolean isMain, boolean timedOut) {
        // A failure after the loader's timeout is ignored: the timeout already moved the round on.
        // Off the main thread it is re-posted and comes back here with isMain true, so fillLoaders
        // only runs on the main looper.
        if (timedOut) return;
        if (!isMain) {
            Message message = handler.obtainMessage(MSG_LOADED_FAILED, adError);
            message.arg1 = loaderId;
            message.sendToTarget();
        } else {
            fillLoaders();
        }
    }

    /**
     * 状态回调，非主线程时转发到主线程处理
     *
     * @param loaderId    超时的加载器
     * @param isInMainThd 当前调用是否在主线程
     */
    public void dispatchTimeout(int loaderId, boolean isInMainThd) {
        if (!isInMainThd) {
            Message message = handler.obtainMessage(MSG_LOADING_STATE);
            message.arg1 = loaderId;
            message.sendToTarget();
        } else {
            fillLoaders();
        }
    }

    public void deliverAd(int loaderId, @NonNull AdProvider adProvider, boolean isMain, boolean fromCache,
                          boolean bySort) {
        // Off the main thread, all arguments are wrapped in a LoadMessage and this method is
        // called again on the main looper with isMain true.
        if (!isMain) {
            handler.obtainMessage(MSG_AD_LOADED, new SplashLoader.LoadMessage(loaderId, adProvider, fromCache, bySort))
                    .sendToTarget();
            return;
        }
        // Fill is recorded only for freshly loaded ads. A cached ad handed out by startLoad ends
        // the round without being added to the queue again.
        if (!fromCache) {
            AdAnalytics.recordFill(
                    adProvider.getAdId(), adProvider.getAdPositionTag(), adProvider.getAdSource(),
                    adProvider.getItemBean().getLayer(),
                    adProvider.getAdType(),
                    chance.getChanceKey(), chance.getChanceValue(), bySort);
        }
        if (fromCache) {
            //强制结束加载流程
            finishLoading(true, true);
            return;
        }
        // The ad is queued even when the round has already ended, so a later startLoad can serve
        // it from the cache.
        adCache.add(adProvider);
        if (bySort) {
            if (state == 102) {
                checkWaitTimeout();
            }
        } else {
            checkWaitTimeout();
        }
    }

    /**
     * May return null when no prepared ad is queued.
     */
    public AdProvider getCachedAd() {
        return (AdProvider) adCache.pickPreparedAd();
    }


    /**
     * 过滤策略集合，得到可用的广告源列表
     *
     * @return null=无可用
     */
    @Nullable
    private List<ItemBean> filterItems(@Nullable List<ItemBean> strategies, int layer) {
        // Returns null when there are no strategies or the layer is not allowed. After filtering,
        // it may also return an empty list, which startLoad treats the same way.
        if (strategies == null || strategies.isEmpty()) {
            return null;
        }
        String placement = chance.getAdPositionTag();
        if(!AdStatFacade.isLayerAllowed(ParametersConfig.splashConfigs, placement, layer)) return null;
        // Whether the mediation SDK config has loaded is both reported and used below to drop
        // items whose type id starts with "ttm".
        boolean configReady = GMMediationAdSdk.configLoadSuccess();
        // 上报过滤事件
        Map<String, Object> filterParams = new HashMap<>();
        filterParams.put("targetLayer", layer);
        filterParams.put("placement", placement);
        filterParams.put("chanceKey", chance.getChanceKey());
        filterParams.put("chanceValue", chance.getChanceValue());
        filterParams.put("ready", configReady);
        Analytics.getInstance().record("do_ad_sdk_filter", filterParams);
        // Filtering works on a copy, so the strategy list in the config is left unchanged. An item
        // must pass every check below to stay.
        List<ItemBean> infos = new ArrayList<>(strategies);
        for (ListIterator<ItemBean> iterator = infos.listIterator(); iterator.hasNext(); ) {
            ItemBean strategy = iterator.next();
            // adTypeId 合法性
            String typeId = strategy.getAdTypeId();
            if (typeId == null || !AdSourceSets.SPLASH_SOURCES.contains(typeId)) {
                iterator.remove();
                continue;
            }

            // 聚合配置未就绪时剔除 ttm 广告源
            if (!configReady && typeId.startsWith("ttm")) {
                iterator.remove();
                continue;
            }

            // layer 必须等于本次目标 layer
            if (strategy.getLayer() != layer) {
                iterator.remove();
                continue;
            }

            // id 合法性：空字符串直接剔除
            String id = strategy.getId();
            if (TextUtils.isEmpty(id)) {
                iterator.remove();
                continue;
            }
            // Items with no positive CPM are dropped, so every remaining item has a price above
            // zero for selection.
            if (strategy.getCpm() <= 0) {
                iterator.remove();
                continue;
            }
            String cType = strategy.getCType();
            String adIdType = strategy.getIdType();
            //根据广告源地址和类型过滤
            boolean isAllowStatFilter = AdStatFacade.isAllowedByTypeAndId(
                    ParametersConfig.splashConfigs, placement, id, cType, adIdType);
            if (!isAllowStatFilter) {
                iterator.remove();
                continue;
            }

        }
        return infos;
    }


    //上报加载结果
    private void reportResult(boolean fromCache, int requestResult) {
        // The cache size is reported only for rounds served from the cache; in other rounds it is
        // 0.
        int cacheCount = fromCache ? adCache.size() : 0;
        AdReporter.recordLayerRequest(
                requestConfig.config != null ? requestConfig.config.getAdPositionTag() : "unknown",
                requestConfig.config != null ? requestConfig.config.getChanceValue() : null,
                sceneTag, fromCache, cacheCount, String.valueOf(requestResult),
                SystemClock.elapsedRealtime() - startTime, layer);
    }

    @SuppressLint("HandlerLeak")
    private class MainHandler extends Handler {
        MainHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_AD_LOADED:
                    if (msg.obj != null) {
                        SplashLoader.LoadMessage loadMessage = (SplashLoader.LoadMessage) msg.obj;
                        deliverAd(loadMessage.loaderId, loadMessage.ad, true, loadMessage.fromCache, loadMessage.bySort);
                    }
                    break;
                case MSG_LOADED_FAILED:
                    // The repost always passes timedOut false, since a timed-out failure was
                    // already dropped before it was queued.
                    dispatchLoadFailed(msg.arg1, (AdError2) msg.obj, true, false);
                    break;
                case MSG_LOADING_STATE:
                    dispatchTimeout(msg.arg1, true);
                    break;
            }
        }
    }

    /**
     * Carries the arguments of deliverAd across threads so that the main-thread call gets the same
     * loader id, ad and flags.
     */
    private static class LoadMessage {
        int loaderId;
        AdProvider ad;//广告封装对象
        boolean fromCache;
        boolean bySort;

        LoadMessage(int loaderId, @NonNull AdProvider ad, boolean fromCache, boolean bySort) {
            this.loaderId = loaderId;
            this.ad = ad;
            this.fromCache = fromCache;
            this.bySort = bySort;
        }
    }
}
