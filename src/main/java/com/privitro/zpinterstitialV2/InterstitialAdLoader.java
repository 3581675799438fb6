/*
 * Runs one layer of a layered interstitial ad request. startLoad either finishes at once from the
 * local ad cache, or filters the slot's strategy items for this layer and starts a batch of
 * AdLoader instances in parallel. Loaders report back through sendError, sendStop and
 * dispatchLoad, which move the work onto a main-looper handler. Each error or stop starts one
 * replacement loader. Loaded ads go into adCache, and the layer becomes ready once the best-wait
 * window passes or no loader is still loading, or fails once every loader has ended. Later show,
 * click, reward, close and error events are forwarded and recorded.
 */
package com.privitro.zpinterstitialV2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.bean.ParameterBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.new1.AdError2;
import com.privitro.new1.AdSourceSets;
import com.privitro.new1.Ad;
import com.privitro.sdk.PriviTroSdk;
import com.privitro.utils.AdReporter;
import com.privitro.utils.AdUtils;
import com.privitro.utils.ListUtils;
import com.rallebex.lib.app_proxy.analytics.Analytics;
import dl.adstat.AdStatFacade;
import app.device.DebugLog;
import app.AdAnalytics;
import kotlin.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

class InterstitialAdLoader implements AdLoaderCallback {
    /**
     * Message codes for LoadMessageHandler: 101 carries a LoadMessage, 102 an AdError2 with the
     * loader key in arg1, and 103 only the key.
     */
    private static final int MSG_ERROR  = 102;
    private static final int MSG_LOAD   = 101;
    private static final int MSG_STOP   = 103;
    /**
     * Default best-wait window and per-loader timeout. Both are replaced by the layer's
     * configuration when startLoad finds one.
     */
    private static final long DEFAULT_BEST_WAIT_MILLIS = 1_000L;
    private static final long DEFAULT_TIME_OUT_MILLIS  = 1_500L;

    /**
     * Index of the layer this loader serves. It selects the strategy items and the layer config,
     * and layer 0 gets three parallel loaders instead of two.
     */
    int       layer;

    private Activity           activity;
    private ChainListener      listener;
    private InterstitialController.AdSession    adRequest;
    private String posId;
    /**
     * Filtered copy of the strategy items not yet tried. startNextLoader removes each item as it
     * picks it, so no item is requested twice in one run.
     */
    private List<ItemBean>     pendingItems; // 待请求队列

    /**
     * Layer state: 101 idle (set by resetState), 102 loading, 103 ready, 104 failed. finishLoad
     * reports the move into 103 or 104 only once per change.
     */
    private int  state            = 101;
    private int  parallelCount    = 2;
    private int  maxLoaders       = 6;
    private long bestWaitTime  = DEFAULT_BEST_WAIT_MILLIS;
    private long timeoutMillis   = DEFAULT_TIME_OUT_MILLIS;
    /**
     * startLoad sets both this and startTime from elapsedRealtime. This one anchors the best-wait
     * window and startTime the duration sent by reportLoad, so reportLoad needs startLoad to have
     * run first.
     */
    private long lastRequestTime = 0L;

    /**
     * Holds only loaders whose requestAd succeeded in the current run. The list is cleared at each
     * startLoad and counted against maxLoaders.
     */
    private List<AdLoader>       loaders;
    /**
     * Holds ads that loaded but did not end the layer at once. It is not cleared between runs, so
     * a later startLoad can finish straight from it.
     */
    private AdQueue adCache = new AdQueue();
    private Long startTime;
    private final Handler      handler       = new LoadMessageHandler();
    private AdSlot2 positionConfig;

    InterstitialAdLoader(@NonNull ChainListener listener, @NonNull InterstitialController.AdSession request, int level) {
        adRequest  = request;
       this. listener = listener;
       this. positionConfig = request.slot;
       this.layer = level;
        loaders      = new ArrayList<>();

        // Both branches allow up to nine loaders. Layer 0 starts three at once and any other layer
        // two, and the layer config read in startLoad can replace both values.
        if (level != 0) {
            parallelCount = 2;
            maxLoaders    = 9;
        } else {
            parallelCount = 3;
            maxLoaders    = 9;
        }
    }

    /**
     * Only the state changes; loaders, cache and pending items are left as they are.
     */
    void resetState() {
        state = 101;
    }

    void setAdRequest(@NonNull InterstitialController.AdSession request) {
       this. positionConfig = request.slot;
        adRequest   = request;
    }
    void setPosId(String posId) {
       this. posId = posId;
    }
    /**
     * Returns true when the layer is loading or has just finished from cache. It returns false
     * when there is nothing to request, and those paths set 104 without calling the listener.
     */
    public boolean startLoad(Activity activity) {
        lastRequestTime = SystemClock.elapsedRealtime();
        startTime = SystemClock.elapsedRealtime();
        // A repeat call while loading returns true without restarting. Both timestamps above have
        // already moved forward, which restarts the best-wait window.
        if (state == 102) return true;

        state    = 102;
        // Loaders from an earlier run are dropped, so they no longer count toward maxLoaders or
        // the done checks.
        loaders.clear();

        // 先看缓存
        AdInstance prepared = (AdInstance) adCache.pickPreparedAd();
        // A prepared cached ad ends the layer at once. dispatchLoad with onHandler and ready both
        // true calls finishLoad directly, so no timer is posted and no request analytics are
        // recorded on this path.
        if (prepared != null) {
            prepared.setClicked(true);
            prepared.setAdUnitId(posId);
            dispatchLoad(0, prepared, true, true, false);
            return true;
        }

        // 过滤候选
        List<ItemBean> items = filterItems(positionConfig.getAdRequestStrategy(), layer);
        if (ListUtils.isEmpty(items)) {
            state = 104;
            return false;
        }
        AdStatFacade.recordLayerRequest(positionConfig.getAdPositionTag(), layer);

        // 读取本层配置
        ParameterBean.LayerConf layerConf = ParametersConfig.getLayerConfig(ParametersConfig.interstitialConfigs, positionConfig.getAdPositionTag(), layer);
        // Without a layer config, the current values stay, including any set by an earlier run.
        if (layerConf != null) {
            parallelCount = layerConf.getParalNum();
            maxLoaders = layerConf.getLoadDeep();
            bestWaitTime = layerConf.getBestWaitTime();
            timeoutMillis = layerConf.getTimeOut();
        }

        // 并行启动一批 AdLoader
        this.activity = activity;
        this.pendingItems  = items;
        int launch = 0;
        // Example: layer 0 with five items and no layer config. The loop stops after the third
        // successful loader and leaves two items for retries. It stops earlier when items run out
        // or maxLoaders is reached.
        while (!ListUtils.isEmpty(pendingItems) && startNextLoader() != null) {
            if (++launch >= parallelCount) break;
        }
        // launch stays zero only when no loader could be started, for example when every remaining
        // item failed requestAd at once.
        if (launch <= 0) {
            state = 104;
            return false;
        }

        // 最佳等待时间后检查缓存是否可判为就绪
        handler.postAtTime(new Runnable() {
            @Override public void run() {
                // The runnable is never removed, so this check keeps it inert once the layer has
                // ended. It lets cached ads end the layer even when no further loader callback
                // arrives.
                if (isLoading()) {
                    loadMoreIfNeeded();
                }
            }
        }, SystemClock.uptimeMillis() + bestWaitTime);
        // Request analytics are recorded only on the path that actually starts loaders.
        AdAnalytics.recordRequest(positionConfig.getAdPositionTag(), this.layer, positionConfig.getChanceKey(), positionConfig.getChanceValue());
        return true;
    }

    /**
     * 如果此时还有 pending，并且当前 loaders 总数 < maxLoaders，就再补一个
     */
    private void retryLoad() {
        // This runs after a loader reports an error or stop. It starts one replacement, tests
        // whether the whole layer has ended, and otherwise lets a cached ad make the layer ready
        // once no loader is still loading.
        if (!isLoading()) return;

        // Adds at most one loader per error or stop, up to maxLoaders, so about parallelCount
        // loaders keep running while items remain.
        startNextLoader();

        // 最后检查是否所有 Loader 都失败或无广告 → 判为本层加载结束
        allLoadersDone();
        // If allLoadersDone has just failed the layer, isLoading is false and this returns at
        // once.
        loadMoreIfNeeded();
    }

    /**
     * 缓存中已有广告时：在最佳等待时间内若已无加载中的 Loader，或已超过最佳等待时间，则判为就绪
     */
    private void loadMoreIfNeeded() {
        if (!isLoading()) return;
        // Nothing happens while the cache is empty. The layer then waits for a load, or for
        // allLoadersDone to fail it.
        if (adCache.size() > 0 && !isReady()) {
            // The window starts at lastRequestTime and is inclusive. Example: with bestWaitTime
            // 1000 ms and an ad cached at 400 ms while another loader is still in 102, the layer
            // keeps waiting. At 1200 ms the next call finishes it ready regardless.
            if (SystemClock.elapsedRealtime() - lastRequestTime <= bestWaitTime) {
                // 仍在最佳等待时间内，检查是否还有加载中的 Loader
                boolean anyLoading = false;
                for (AdLoader l : loaders) {
                    // The flag is set when a loader is still in state 102 and has not timed out.
                    if (!l.timedOut && l.state == 102) {
                        anyLoading = true;
                        break;
                    }
                }
                if (!anyLoading) {
                    // 没有仍在加载的 Loader，直接判为就绪
                    finishLoad(true, false);
                }
            } else {
                // Past the window, one cached ad is enough. hasAds is false here, so reportLoad
                // sends a count of zero.
                finishLoad(true, false);
                return;
            }
        }
    }

    /**
     * 从 pendingItems 里取下一个 ItemBean，构造并启动一个新 AdLoader。
     */
    private AdLoader startNextLoader() {
        // Returns null when no items remain or the loader list is full. An item whose requestAd
        // returns false is used up and skipped, and its loader is never added, so it does not
        // count toward maxLoaders.
        ItemBean bean;
        AdLoader loader;
        do {
            if (ListUtils.isEmpty(pendingItems)) {
                return null;
            }
            if (loaders.size() >= maxLoaders) {
                DebugLog.log("", layer + "==> loader count reached max Num= " + maxLoaders);
                return null;
            }
            // The chosen item is removed before the request, so a failing item is not retried in
            // this run.
            bean = AdUtils.pickNext(pendingItems);
            pendingItems.remove(bean);

            // 构造并 requestAd
            loader = new AdLoader(this, adRequest.slot, layer, posId);
            loader.setTimeoutMillis(timeoutMillis);
            // requestAd 立刻失败，则继续试下一个
        } while (!loader.requestAd(activity, bean));
        loaders.add(loader);
        return loader;
    }

    /**
     * 检查是否所有 AdLoader 均已结束（失败或无广告或 timedOut..），且没有已就绪的，则本层即加载结束。
     */
    private boolean allLoadersDone() {
        // A loader keeps the layer open while it is loading and not timed out, or while it is
        // ready (103). With an empty list the layer counts as done and fails. The return value
        // says whether the layer was failed here.
        boolean done = true;
        for (AdLoader l : loaders) {
            // 一个 Loader 只要在 LOADING 且 未上报，或已就绪，则说明本层还没结束
            if ((!l.timedOut && l.state == 102)
                    || l.state == 103) {
                done = false;
                break;
            }
        }
        if (done) {
            finishLoad(false, false);
        }
        return done;
    }

    /**
     * Drops the activity reference on either outcome. hasAds only decides whether reportLoad
     * counts the cached ads, and the state checks stop a repeated outcome from reaching the
     * listener twice.
     */
    private void finishLoad(boolean ready, boolean hasAds) {
        activity = null;
        if (ready) {
            if (state != 103) {
                state = 103;
                reportLoad(hasAds, 200);
                listener.onStepReady(this);
            }
        } else {
            if (state != 104) {
                state = 104;
                reportLoad(hasAds, 201);
                listener.onStepFailed(this);
            }
        }
    }

    public boolean isLoading() {
        return 102 == state;
    }
    public int getState() {
        return state;
    }

    public boolean isReady() {
        return 103 == state;
    }

    /**
     * When onHandler is false, work is handed to the main-looper handler, which calls back with
     * onHandler true. All state changes therefore run on the main thread. When timedOut is true,
     * the error is dropped, as the timeout has already sent the loader's stop.
     */
    public void sendError(int loaderKey, @NonNull AdError2 error, boolean onHandler, boolean timedOut) {
        if (timedOut) return;
        if (!onHandler) {
            Message m = handler.obtainMessage(MSG_ERROR, error);
            m.arg1 = loaderKey;
            m.sendToTarget();
        } else {
            retryLoad();
        }
    }

    public void sendStop(int loaderKey, boolean onHandler) {
        if (!onHandler) {
            Message m = handler.obtainMessage(MSG_STOP);
            m.arg1 = loaderKey;
            m.sendToTarget();
        } else {
            retryLoad();
        }
    }

    /**
     * With ready true the layer ends at once and the cache size is reported; the ad itself is not
     * added to adCache on this path. Otherwise the ad is cached and loadMoreIfNeeded decides
     * whether the layer is ready yet.
     */
    public void dispatchLoad(int loaderKey, @NonNull AdInstance ad, boolean onHandler, boolean ready, boolean timedOut) {
        if (!onHandler) {
            // The handler is bound to the main looper, so the call comes back here with onHandler
            // true on that thread.
            handler.obtainMessage(MSG_LOAD, new LoadMessage(loaderKey, ad, ready, timedOut)).sendToTarget();
            return;
        }
        if (ready) {
            finishLoad(true, true);
        } else {
            adCache.add(ad);
            if (timedOut) {
                // 仅在仍处于加载中时检查是否可判为就绪
                if (state == 102)
                    loadMoreIfNeeded();
            } else
                loadMoreIfNeeded();
        }
    }

    /**
     * startLoad treats a null from this same queue call as an empty cache.
     */
    public AdInstance getCachedAd() {
        return (AdInstance) adCache.pickPreparedAd();
    }

    @SuppressLint("HandlerLeak")
    private class LoadMessageHandler extends Handler {
        /**
         * Uses the main looper whatever thread builds this loader, so every posted result runs
         * there.
         */
        LoadMessageHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOAD:
                    // A load message without a payload is ignored.
                    if (msg.obj == null) return;
                    LoadMessage res = (LoadMessage) msg.obj;
                    dispatchLoad(res.loaderKey, res.ad, true, res.finish, res.timedOut);
                    break;
                case MSG_ERROR:
                    // Timed-out errors are dropped before posting, so false is passed here to
                    // reach retryLoad.
                    sendError(msg.arg1, (AdError2) msg.obj, true, false);
                    break;
                case MSG_STOP:
                    sendStop(msg.arg1, true);
                    break;
            }
        }
    }

    /**
     * Payload for MSG_LOAD; finish becomes dispatchLoad's ready flag.
     */
    private static class LoadMessage {
        int    loaderKey;
        boolean finish;
        boolean timedOut;
        AdInstance ad;

        LoadMessage(int loaderKey, @NonNull AdInstance ad, boolean finish, boolean timedOut) {
            this.loaderKey = loaderKey;
            this.ad     = ad;
            this.finish = finish;
            this.timedOut = timedOut;
        }
    }

    @Override
    public void onAdShowCallback(@NonNull Ad ad) {
        onAdShowReport((AdInstance) ad);
    }

    public void onAdShowReport(@NonNull AdInstance ad) {
        // The reported price is the item's real eCPM, or its name when that is empty. parsePrice
        // below gets the same string.
        String adPrice = ad.getItemBean().getRealEcpm();
        adPrice = TextUtils.isEmpty(adPrice) ? ad.getItemBean().getName() : adPrice;
        //SDK 上报监听
        PriviTroSdk.getReport().onAdShow(1, adPrice, ad.getAdId(), ad.getAdPositionTag(), ad.getAdTypeId(), ad.getItemBean().getLayer(), ad.getItemBean().getCType(), this.positionConfig.getChanceKey(), positionConfig.getChanceValue());
        //第三方上报
        AdAnalytics.recordShow(adPrice, ad.getItemBean().getrType(), ad.getAdId(), ad.getAdPositionTag(), ad.getAdTypeId(), ad.getItemBean().getLayer(), ad.getItemBean().getCType(), positionConfig.getChanceKey(),
                positionConfig.getChanceValue());
        //标记已展示
        ad.markShown();

        //内部统计
        Pair<String, String> typeIds = AdReporter.mapOriginalTypeId(ad.getItemBean().getAdTypeId());
        // Time since load is taken from elapsedRealtime minus the ad's load time. The pair's
        // second element goes before the first here, while recordShow below takes them first then
        // second.
        AdReporter.recordImpression(ad.getAdPositionTag(), positionConfig.getChanceValue(), ad.getAdUnitId(), ad.isClicked(), SystemClock.elapsedRealtime() - ad.getLoadTime(), this.layer, ad.getAdId(), typeIds.getSecond(), typeIds.getFirst(), AdReporter.parsePrice(adPrice));
        AdStatFacade.recordShow(typeIds.getFirst(), typeIds.getSecond(), ParametersConfig.interstitialConfigs.get(positionConfig.getAdPositionTag()), positionConfig.getAdPositionTag(), ad.getItemBean());
    }

    @Override
    public void onAdUnavailableCallback(@NonNull AdInstance ad) {
        AdReporter.recordDisableShow(ad.getItemBean().getName(), ad.getItemBean().getrType(), ad.getAdId(), ad.getAdPositionTag(), ad.getAdTypeId(), ad.getItemBean().getLayer(), ad.getItemBean().getCType(), positionConfig.getChanceKey(), positionConfig.getChanceValue());
    }

    @Override
    public void onAdRewarded(@NonNull AdInstance ad) {
        // The plain listener is called first, and a DetailedAdListener also gets ad info built
        // with this slot's chance key and value. The reward is recorded even when there is no
        // request or listener.
        if (this.adRequest != null) {
            AdEventListener  temp = adRequest.listener;
            if (temp != null) {
                temp.onAdRewarded();
                if (adRequest.listener instanceof DetailedAdListener) {
                    ((DetailedAdListener) adRequest.listener).onRewardDetail(AdUtils.buildAdInfo(ad, positionConfig.getChanceKey(), positionConfig.getChanceValue()));
                }
            }

        }
        //统计上报
        Pair<String, String> typeIds = AdReporter.mapOriginalTypeId(ad.getItemBean().getAdTypeId());
        AdReporter.recordReward(ad.getAdPositionTag(), positionConfig.getChanceValue(), ad.getAdUnitId(), SystemClock.elapsedRealtime() - ad.getShowTime(), this.layer, ad.getAdId(), typeIds.getSecond(), typeIds.getFirst());
    }

    @Override
    public void onAdClicked(@NonNull AdInstance ad) {
        // Same order as onAdRewarded. The click price below is parsed from the item name rather
        // than the real eCPM.
        if (this.adRequest != null) {
            AdEventListener  temp = adRequest.listener;
            if (temp != null) {
                temp.onAdClicked();
                if (adRequest.listener instanceof DetailedAdListener) {
                    ((DetailedAdListener) adRequest.listener).onAdClickedDetail(AdUtils.buildAdInfo(ad, positionConfig.getChanceKey(), positionConfig.getChanceValue()));
                }
            }

        }
        //统计上报
        Pair<String, String> typeIds = AdReporter.mapOriginalTypeId(ad.getItemBean().getAdTypeId());
        AdReporter.recordClick(ad.getAdPositionTag(), positionConfig.getChanceValue(), ad.getAdUnitId(), SystemClock.elapsedRealtime() - ad.getShowTime(), this.layer, ad.getAdId(), typeIds.getSecond(), typeIds.getFirst(), AdReporter.parsePrice(ad.getItemBean().getName()));

    }

    @Override
    public void onAdVideoSkipped(@NonNull AdInstance ad) {
        // The skip is only forwarded; nothing is recorded for it.
        if (this.adRequest != null) {
            AdEventListener temp = adRequest.listener;
            if (temp != null) {
                temp.onAdVideoSkipped();
            }
        }
    }

    public void onAdClosedReport(@NonNull AdInstance ad) {
        if (this.adRequest != null) {
            AdEventListener temp = adRequest.listener;
            if (temp != null) {
                temp.onAdClosed();
            }
        }

        //统计上报
        Pair<String, String> typeIds = AdReporter.mapOriginalTypeId(ad.getItemBean().getAdTypeId());
        // Duration is measured from the ad's show time.
        AdReporter.recordClose(ad.getAdPositionTag(), positionConfig.getChanceValue(), ad.getAdUnitId(), SystemClock.elapsedRealtime() - ad.getShowTime(), this.layer, ad.getAdId(), typeIds.getSecond(), typeIds.getFirst());

    }

    @Override
    public void onAdError(@NonNull AdInstance ad) {

        // The failure is recorded before the listener is told, and also when no listener is set.
        AdAnalytics.recordFailed(ad.getAdId(), ad.getAdPositionTag(), ad.getAdTypeId(), ad.getItemBean().getLayer(), ad.getItemBean().getCType(), positionConfig.getChanceKey(), positionConfig.getChanceValue());
        if (this.adRequest != null) {
            AdEventListener temp = adRequest.listener;
            if (temp != null) {
                temp.onAdFailed();
            }
        }

    }

    @Override
    public void onAdClosedCallback(@NonNull Ad ad) {
        onAdClosedReport((AdInstance) ad);
    }

    private void reportLoad(boolean ready, int errCode) {
        // Cached ads are counted only when ready is true. finishLoad passes code 200 for ready and
        // 201 for failed, and a null slot reports the position as unknown.
        int num = ready ? this.adCache.size() : 0;
        AdSlot2 cfg = this.adRequest.slot;
        String posKey = cfg != null ? cfg.getAdPositionTag() : "unknown";
        AdReporter.recordLayerRequest(posKey, cfg != null ? cfg.getChanceValue() : null, this.posId, ready, num, String.valueOf(errCode), SystemClock.elapsedRealtime() - this.startTime.longValue(), this.layer);
    }


    /**
     * 根据层次、广告源类型与配置过滤广告策略项
     *
     * @param items 广告策略项列表
     * @param layer          层次
     * @return 过滤后的广告策略项列表
     */
    @Nullable
    private List<ItemBean> filterItems(@Nullable List<ItemBean> items, int layer) {
        // Returns null, not an empty list, when there are no items or the layer is not allowed.
        if (items == null || items.isEmpty()) return null;

        String posKey = positionConfig.getAdPositionTag();
        if (!AdStatFacade.isLayerAllowed(ParametersConfig.interstitialConfigs, posKey, layer)) {
            return null;
        }

        // Whether the mediation SDK config has loaded. It is recorded with each filter run and
        // decides below whether ttm items can stay.
        boolean inited = GMMediationAdSdk.configLoadSuccess();
        Map<String, Object> map = new HashMap<>();
        map.put("targetLayer", layer);
        map.put("placement", posKey);
        map.put("chanceKey", positionConfig.getChanceKey());
        map.put("chanceValue", positionConfig.getChanceValue());
        map.put("ready", inited);
        Analytics.getInstance().record("do_ad_sdk_filter", map);

        // Filtering a copy leaves the slot's strategy list untouched while pendingItems later
        // shrinks.
        List<ItemBean> remainder = new ArrayList<>(items); // 剩下的广告策略项
        ListIterator<ItemBean> it = remainder.listIterator();

        while (it.hasNext()) {
            ItemBean item = it.next();
            //广告源类型的判断
            String adTypeId = item.getAdTypeId();
            // Items with no type, or a type outside the interstitial source set, are dropped
            // first.
            if (adTypeId == null || !AdSourceSets.INTERSTITIAL_SOURCES.contains(adTypeId)) {
                it.remove();
                continue;
            }

            // —— ttm 广告需要依赖全局配置是否已加载 ——
            if (!inited && adTypeId.startsWith("ttm")) {
                it.remove();
                continue;
            }
            //*** 层级不相符的,先删除
            if (item.getLayer() != layer) {
                it.remove();
                continue;
            }

            // —— 基础过滤 ——
            String id = item.getId();
            if (TextUtils.isEmpty(id)) {
                // 1、必须存在非空 id
                it.remove();
                continue;
            }
            if (item.getCpm() <= 0) {
                // 2、CPM 必须为正
                it.remove();
                continue;
            }
            // 3、基于平台 id 做二次过滤（type + id）
            String cType = item.getCType();
            String idType = item.getIdType();
            if (!AdStatFacade.isAllowedByTypeAndId(ParametersConfig.interstitialConfigs, posKey, id, cType, idType)) {
                it.remove();
            }
        }

        // The list may be empty when every item was removed, and startLoad then fails the layer.
        return remainder;
    }

}
