/*
 * Runs one layer of a fullscreen ad waterfall. load picks the candidate items for the layer,
 * starts up to parallelCount NativeAdLoader instances and collects their results in an AdQueue.
 * Loader callbacks arrive through notifyFailed, notifyTimeout and dispatchResult. With the flag
 * false they are posted to a main-looper Handler and re-entered with the flag true, so state
 * changes run on the main thread. Failures and timeouts start replacement loaders until
 * loaderLimit is reached, and updateState reports the one outcome of the round to AdBidCallback.
 */
package com.privitro.new1;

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
import com.privitro.sdk.PriviTroSdk;
import com.privitro.utils.AdReporter;
import com.privitro.utils.AdUtils;
import com.privitro.utils.ListUtils;
import com.privitro.zpinterstitialV2.AdQueue;
import com.rallebex.lib.app_proxy.analytics.Analytics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * 广告加载
 */
class AdLoader implements FullscreenAdListener {

    /**
     * Bound to the main looper. Message 101 carries a LoadEvent, 102 an AdError2 with the loader
     * index in arg1, and 103 only the index. Each case calls the matching method with the flag set
     * to true, so that method does the work instead of posting again.
     */
    @SuppressLint("HandlerLeak")
    private class LoadHandler extends Handler {
        LoadHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            LoadEvent event;
            switch (msg.what) {
                case 101:
                    // A 101 message with a null obj is dropped.
                    if (msg.obj != null) {
                        event = (LoadEvent) msg.obj;
                        dispatchResult(event.index, event.ad, true,
                                event.fromCache, event.preload);
                    }
                    break;
                case 102:
                    notifyFailed(msg.arg1, (AdError2) msg.obj, true, false);
                    break;
                case 103:
                    notifyTimeout(msg.arg1, true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Start time of the latest load call, which reportState uses to compute the reported duration.
     */
    private Long requestTime;
    /**
     * 当前状态-默认是未开始加载
     */
    private int state = 101;
    /**
     * 最大并行数和加载深度
     */
    private int parallelCount = 2;
    /**
     * Initial depth cap on loaders.size() for a round. The constructor and the layer config
     * overwrite this 6, and starts that fail inside startLoader do not count toward it.
     */
    private int loaderLimit = 6;
    /**
     * 加载中最大等待时间
     */
    private long bestWaitTime = 1000;
    /**
     * Set at each load call and compared with bestWaitTime in checkWaitTimeout.
     */
    private long lastLoadTime;
    /**
     * 加载超时时间
     */
    private long timeout = 1500;
    /**
     * Prepared ads are kept across rounds, so load can finish at once with an ad left over from an
     * earlier round.
     */
    private AdQueue adCache = new AdQueue();
    /**
     * Held weakly, and loadNext starts no replacement once the activity is gone.
     */
    private WeakReference<Activity> activityRef;
    private AdRequestInfo config;
    /**
     * 场景id
     */
    private String sceneId;
    private AdBidCallback listener;
    /**
     * Waterfall layer index. It selects the items in filterItems, the layer config and the
     * constructor defaults.
     */
    int layer;
    private AdWaterfall.AdSlot2 request;
    /**
     * Loaders started in the current round. load clears it, and isAllFailed and checkWaitTimeout
     * scan it for pending loaders.
     */
    private List<NativeAdLoader> loaders;
    /**
     * Remaining candidates for this round. startLoader removes each item it tries, so no item is
     * tried twice.
     */
    private List<ItemBean> itemList;
    private final Handler handler = new LoadHandler();

    /**
     * Layer 0 starts three loaders in parallel and other layers start two, both with a depth of 9.
     * load replaces these values with the layer's LayerConf when one exists.
     */
    AdLoader(@NonNull AdBidCallback listener, @NonNull AdWaterfall.AdSlot2 request, int layer) {
        this.request = request;
        this.listener = listener;
        this.config = request.config;
        this.layer = layer;
        this.loaders = new ArrayList<>();
        if (layer != 0) {
            parallelCount = 2;
            loaderLimit = 9;
        } else {
            parallelCount = 3;
            loaderLimit = 9;
        }
    }

    /**
     * Returns to the idle code 101 (102 is loading, 103 succeeded, 104 failed), so that a later
     * load is not short-circuited as still loading.
     */
    void resetState() {
        state = 101;
    }

    /**
     * Swaps config and request without touching state, the loaders or the cache.
     */
    void setRequest(@NonNull AdWaterfall.AdSlot2 request) {
        this.config = request.config;
        this.request = request;
    }

    void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public boolean load(Activity activity) {
        List<ItemBean> list;
        // Both timestamps are reset even when a round is already running. A repeated call
        // therefore also restarts the best-wait clock used by checkWaitTimeout.
        lastLoadTime = SystemClock.elapsedRealtime();
        requestTime = SystemClock.elapsedRealtime();
        // 加载中则直接返回
        if (state == 102) {
            return true;
        }
        state = 102;
        loaders.clear();

        // A prepared ad in the cache ends the round at once and starts no loaders. dispatchResult
        // with fromCache true goes straight to updateState(true, true).
        FullscreenAd ad = (FullscreenAd) adCache.pickPreparedAd();
        if (ad != null) {
            ad.setClicked(true);
            ad.setAdUnitId(sceneId);
            dispatchResult(0, ad, true, true, false);
            return true;
        }
        // A null or empty filtered list fails the round before any request is recorded.
        list = filterItems(config.getAdRequestStrategy(), layer);
        if (ListUtils.isEmpty(list)) {
            state = 104;
            return false;
        }
        String adPositionTag = config.getAdPositionTag();
        AdStatFacade.recordLayerRequest(adPositionTag, layer);
        ParameterBean.LayerConf layerConf = ParametersConfig.getLayerConfig(ParametersConfig.nativeConfigs, adPositionTag, layer);
        // When the layer config is found, it overrides the parallel count, the depth, the best
        // wait and the per-loader timeout.
        if (layerConf != null) {
            parallelCount = layerConf.getParalNum();
            loaderLimit = layerConf.getLoadDeep();
            bestWaitTime = layerConf.getBestWaitTime();
            timeout = layerConf.getTimeOut();
        }
        this.activityRef = new WeakReference<>(activity);
        this.itemList = list;
        int count = 0;
        NativeAdLoader loader;
        // Starts up to parallelCount loaders. With 3 in parallel and a depth of 9, 6 more can
        // start later, one for each failure or timeout notice.
        do {
            if (ListUtils.isEmpty(itemList)) {
                break;
            }
            loader = startLoader(activity);
            if (loader == null) {
                break;
            }
            count++;
            if (count >= parallelCount) {
                break;
            }
        } while (true);
        // No loader started, either because every item was rejected by startLoad or because the
        // depth cap was reached. The round fails without scheduling the wait check.
        if (count <= 0) {
            state = 104;
            return false;
        }
        // 最佳等待时间后检查加载结果
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                // The delayed check acts only while still loading, and it ends the round only when
                // at least one ad is cached.
                if (isLoading()) {
                    checkWaitTimeout();
                }
            }
        }, SystemClock.uptimeMillis() + bestWaitTime);
        AdAnalytics.recordRequest(config.getAdPositionTag(), layer, config.getChanceKey(), config.getChanceValue());
        return true;
    }

    /**
     * Each failure or timeout notice starts one replacement loader to keep the parallel count, then
     * ends the round if nothing is still pending.
     */
    private void loadNext() {
        if (!isLoading()) {
            return;
        }
        Activity act;
        if (this.activityRef == null) {
            act = null;
        } else {
            act = this.activityRef.get();
        }
        // With no activity, no replacement starts and isAllFailed is not run on this path.
        if (act == null) {
            return;
        }
        // startLoader may return null at the depth cap or when no items are left. isAllFailed then
        // decides whether the round ends.
        startLoader(act);
        isAllFailed();
    }

    /**
     * && binds tighter than ||. A loader therefore counts as alive when it is in state 102 and not
     * timed out, or when it is in state 103 whether or not it timed out. Example: one loader timed
     * out at 102 and another in any other state gives isFail true, and the round fails through
     * updateState(false, false).
     */
    private boolean isAllFailed() {
        boolean isFail = true;
        for (NativeAdLoader loader : loaders) {
            if (!loader.timedOut && loader.state == 102 ||
                    loader.state == 103) {
                isFail = false;
                break;
            }
        }
        if (isFail) {
            updateState(false, false);
        }
        return isFail;
    }

    /**
     * Ends the round successfully only when an ad is cached; with no cached ad it does nothing,
     * and failure comes only through isAllFailed. Example with bestWaitTime 1000: an ad cached 400
     * ms after load, while another loader is still at 102 and not timed out, leaves the round
     * open. The same ad at 1200 ms succeeds at once, as it also does once no loader is pending.
     */
    private void checkWaitTimeout() {
        if (!isLoading()) {
            return;
        }
        // 如果有缓存则判断等待时间
        if (adCache.size() > 0) {
            if (!isShowing()) {
                // 超过最佳等待时间
                if (SystemClock.elapsedRealtime() - lastLoadTime > bestWaitTime) {
                    updateState(true, false);
                }
                // 没超过最时间则判断有没有再加载中的任务
                else {
                    boolean bl = false;
                    for (NativeAdLoader loader : loaders) {
                        if (!loader.timedOut && loader.state == 102) {
                            bl = true;
                            break;
                        }
                    }
                    if (!bl) {
                        updateState(true, false);
                    }
                }
            }
        }
    }

    /**
     * Takes the best remaining item according to AdUtils.pickBestItem and removes it whether or
     * not its load starts. Items whose startLoad returns false are skipped and the next is tried,
     * so one call can use up several items. Returns null when the items run out or loaders.size()
     * reaches loaderLimit.
     */
    private NativeAdLoader startLoader(Activity activity) {
        NativeAdLoader loader;
        do {
            if (ListUtils.isEmpty(itemList)) {
                return null;
            }
            if (loaders.size() >= loaderLimit) {
                DebugLog.log("", layer + "==> loader count reached max Num= " + loaderLimit);
                return null;
            }

            ItemBean best = AdUtils.pickBestItem(itemList);
            itemList.remove(best);
            loader = new NativeAdLoader(this, request.config, layer, sceneId);
            loader.setTimeout(timeout);
            if (loader.startLoad(activity, best)) {
                loaders.add(loader);
                return loader;
            }
        } while (true);
    }

    /**
     * Each outcome is reported once, because reportState and the callback run only when state
     * changes into 104 or 103. A switch from one of these codes to the other still reports again.
     */
    private void updateState(boolean prepared, boolean fromCache) {
        if (!prepared) {
            if (state != 104) {
                state = 104;
                reportState(fromCache, 201);
                listener.onFailure(this);
                return;
            }
            return;
        }
        if (state != 103) {
            state = 103;
            reportState(fromCache, 200);
            listener.onSuccess(this);
        }
    }

    public boolean isLoading() {
        return 102 == state;
    }

    public boolean isShowing() {
        return 103 == state;
    }

    public int getState() {
        return state;
    }

    /**
     * Cancelled failures are ignored entirely. The error and the index are carried through the
     * handler, but loadNext uses neither of them.
     */
    public void notifyFailed(int index, @NonNull AdError2 error, boolean useHandler, boolean isCancelled) {
        if (isCancelled) {
            return;
        }
        if (!useHandler) {
            Message msg = handler.obtainMessage(102, error);
            msg.arg1 = index;
            msg.sendToTarget();
            return;
        }
        loadNext();
    }

    /**
     * Follows the same two-step path as notifyFailed, without an error object and without a cancel
     * check.
     */
    public void notifyTimeout(int index, boolean useHandler) {
        if (!useHandler) {
            Message msg = handler.obtainMessage(103);
            msg.arg1 = index;
            msg.sendToTarget();
            return;
        }
        loadNext();
    }

    /**
     * Cache hits skip the loaded record and succeed at once. Fresh ads go into adCache. A preload
     * result runs the wait check only while loading, and checkWaitTimeout itself also returns when
     * not loading.
     */
    public void dispatchResult(int index, @NonNull FullscreenAd ad, boolean useThread, boolean fromCache, boolean preload) {
        if (!useThread) {
            handler.obtainMessage(101, new LoadEvent(index, ad, fromCache, preload)).sendToTarget();
            return;
        }
        if (!fromCache) {
            AdAnalytics.recordLoaded(ad.getAdId(), ad.getAdPositionTag(), ad.getAdTypeId(), ad.getItemBean().getLayer(), ad.getAdType(), config.getChanceKey(), config.getChanceValue(),
                    preload);
        }
        if (fromCache) {
            updateState(true, true);
            return;
        }
        adCache.add(ad);
        if (preload) {
            if (state == 102) {
                checkWaitTimeout();
            }
        } else {
            checkWaitTimeout();
        }
    }

    /**
     * Takes the next prepared ad from the queue in the same way load does for its cache hit.
     */
    public FullscreenAd getCachedAd() {
        return (FullscreenAd) adCache.pickPreparedAd();
    }

    /**
     * Carries dispatchResult's arguments across the handler message.
     */
    private static class LoadEvent {
        int index;
        FullscreenAd ad;
        boolean fromCache;
        boolean preload;

        LoadEvent(int index, @NonNull FullscreenAd ad, boolean fromCache, boolean preload) {
            this.index = index;
            this.ad = ad;
            this.fromCache = fromCache;
            this.preload = preload;
        }
    }

    /**
     * The reported price is the item's real eCPM, or its name when that is empty; onClicked
     * likewise parses the name as the price. markLoaded is called before the times are read, and
     * loadDuration is measured from the ad's creation time.
     */
    @Override
    public void onShown(@NonNull FullscreenAd ad) {
        String price = ad.getItemBean().getRealEcpm();
        if (TextUtils.isEmpty(price)) {
            price = ad.getItemBean().getName();
        }
        PriviTroSdk.getReport().onAdShow(3, price, ad.getAdId(), ad.getAdPositionTag(), ad.getAdTypeId(), ad.getItemBean().getLayer(), ad.getItemBean().getCType(), config.getChanceKey(), config.getChanceValue());
        AdAnalytics.recordShow(price, ad.getItemBean().getrType(), ad.getAdId(), ad.getAdPositionTag(), ad.getAdTypeId(), ad.getItemBean().getLayer(), ad.getItemBean().getCType(), config.getChanceKey(), config.getChanceValue());
        ad.markLoaded();
        String adPositionTag = ad.getAdPositionTag();
        String adUnitId = ad.getAdUnitId();
        boolean clicked = ad.isClicked();
        long loadDuration = SystemClock.elapsedRealtime() - ad.getCreateTime();
        int layer = this.layer;
        String adId = ad.getAdId();
        // The first element is passed as the type string and the second as the source id, both to
        // AdReporter and to AdStatFacade below.
        Pair<String, String> typePair = AdReporter.mapOriginalTypeId(ad.getItemBean().getAdTypeId());
        AdReporter.recordImpression(adPositionTag, config.getChanceValue(), adUnitId, clicked, loadDuration, layer, adId, typePair.getSecond(), typePair.getFirst(), AdReporter.parsePrice(price));
        String typeStr = typePair.getFirst();
        String adSourceId = typePair.getSecond();
        AdStatFacade.recordShow(typeStr, adSourceId, ParametersConfig.nativeConfigs.get(config.getAdPositionTag()), config.getAdPositionTag(), ad.getItemBean());
    }

    @Override
    public void onLoadFailed(@NonNull FullscreenAd ad) {
        AdAnalytics.recordFailed(ad.getAdId(), ad.getAdPositionTag(), ad.getAdTypeId(), ad.getItemBean().getLayer(), ad.getItemBean().getCType(), config.getChanceKey(), config.getChanceValue());
        // Forwards to the request's listener only when both the request and its listener are
        // present.
        if (request != null && request.listener != null) {
            request.listener.onAdFailed();
        }
    }

    @Override
    public void onClosed(@NonNull FullscreenAd ad) {
        if (request != null && request.listener != null) {
            request.listener.onAdClosed();
        }
        String adPositionTag = ad.getAdPositionTag();
        String adUnitId = ad.getAdUnitId();
        // Duration is measured from the ad's load time, not from its creation as in onShown.
        long duration = SystemClock.elapsedRealtime() - ad.getLoadTime();
        Pair<String, String> typePair = AdReporter.mapOriginalTypeId(ad.getItemBean().getAdTypeId());
        AdReporter.recordClose(adPositionTag, config.getChanceValue(), adUnitId, duration, layer,
                ad.getAdId(), typePair.getSecond(), typePair.getFirst());
    }

    @Override
    public void onClicked(@NonNull FullscreenAd ad) {
        if (request != null && request.listener != null) {
            request.listener.onAdClicked();
        }
        String adPositionTag = ad.getAdPositionTag();
        String adUnitId = ad.getAdUnitId();
        long duration = SystemClock.elapsedRealtime() - ad.getLoadTime();
        Pair<String, String> typePair = AdReporter.mapOriginalTypeId(ad.getItemBean().getAdTypeId());
        AdReporter.recordClick(adPositionTag, config.getChanceValue(), adUnitId, duration, layer,
                ad.getAdId(), typePair.getSecond(), typePair.getFirst(), AdReporter.parsePrice(ad.getItemBean().getName()));
    }

    @Override
    public void onShowFailed(@NonNull FullscreenAd ad) {
        AdReporter.recordDisableShow(ad.getItemBean().getName(), ad.getItemBean().getrType(),
                ad.getAdId(), ad.getAdPositionTag(), ad.getAdTypeId(), ad.getItemBean().getLayer(),
                ad.getItemBean().getCType(), config.getChanceKey(), config.getChanceValue());
    }

    /**
     * Works on a copy, so the config's list is left unchanged. Returns null for empty input or a
     * disallowed layer, but may return an empty list when every item is removed; load's
     * ListUtils.isEmpty check treats both as failure.
     */
    @Nullable
    private List<ItemBean> filterItems(@Nullable List<ItemBean> itemsList, int targetLayer) {
        List<ItemBean> filteredItems;
        if (itemsList == null || itemsList.isEmpty()) {
            return null;
        } else {
            String adPositionTag = this.config.getAdPositionTag();
            boolean isLayerAllowed = AdStatFacade.isLayerAllowed(ParametersConfig.nativeConfigs, adPositionTag, targetLayer);
            if (!isLayerAllowed) {
                return null;
            } else {
                // Readiness of the mediation SDK config decides below whether items with the "ttm"
                // source prefix are kept, and it is also logged in the filter event.
                boolean isTtReady = GMMediationAdSdk.configLoadSuccess();
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("targetLayer", targetLayer);
                params.put("placement", adPositionTag);
                params.put("chanceKey", config.getChanceKey());
                params.put("chanceValue", config.getChanceValue());
                params.put("ready", isTtReady);
                Analytics.getInstance().record("do_ad_sdk_filter", params);
                filteredItems = new ArrayList<>(itemsList);
                ListIterator<ItemBean> iterator = filteredItems.listIterator();

                // An item survives only if all of these hold: its source is listed, it is not a
                // "ttm" source while the SDK config is not loaded, its layer matches, it has a
                // non-empty id, its CPM is above 0, and the type-and-id rule for the position
                // allows it.
                while (iterator.hasNext()) {
                    ItemBean item = iterator.next();
                    String sourceId = item.getAdTypeId();
                    // 不在白名单
                    if (sourceId == null || !AdSourceSets.NATIVE_SOURCES.contains(sourceId)) {
                        iterator.remove();
                        continue;
                    }
                    if (!isTtReady && sourceId.startsWith("ttm")) {
                        iterator.remove();
                        continue;
                    }
                    if (item.getLayer() != targetLayer) {
                        iterator.remove();
                        continue;
                    }
                    String id = item.getId();
                    // 无广告位ID
                    if (TextUtils.isEmpty(id)) {
                        iterator.remove();
                        continue;
                    }
                    // CPM为0 或负数
                    if (item.getCpm() <= 0) {
                        iterator.remove();
                        continue;
                    }
                    String cType = item.getCType();
                    String idType = item.getIdType();
                    if (!AdStatFacade.isAllowedByTypeAndId(ParametersConfig.nativeConfigs, adPositionTag, id, cType, idType)) {
                        iterator.remove();
                    }
                }
                return filteredItems;
            }
        }
    }

    /**
     * The cache size is reported only for cache-hit results and is 0 otherwise. The result code is
     * sent as text, 200 for success and 201 for failure, and the duration runs from the latest
     * load call.
     */
    private void reportState(boolean fromCache, int resultCode) {
        int cacheSize = fromCache ? this.adCache.size() : 0;
        String adPositionTag = this.request.config != null ? this.request.config.getAdPositionTag() : "unknown";
        String chanceValue = this.request.config != null ? this.request.config.getChanceValue() : null;
        String tipStr = String.valueOf(resultCode);
        long duration = SystemClock.elapsedRealtime() - this.requestTime;
        int layer = this.layer;
        AdReporter.recordLayerRequest(adPositionTag, chanceValue, this.sceneId, fromCache,
                cacheSize, tipStr, duration, layer);
    }

}
