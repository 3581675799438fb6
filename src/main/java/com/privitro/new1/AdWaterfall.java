/*
 * Runs a three-layer ad waterfall for one slot and shows the best prepared ad. load() passes a
 * chain of gate checks, then starts layer 0 at once and layers 1 and 2 either at once or after
 * configurable delays posted to a main-thread Handler. Each delayed start is skipped if an earlier
 * layer has already reached state 103. Loaders report back through onSuccess and onFailure, which
 * announce a layer only once every layer ahead of it is in state 104. The loading flag makes each
 * load() report its outcome once, and the show methods take the lowest-numbered prepared layer.
 */
package com.privitro.new1;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dl.adstat.AdStatFacade;
import app.AdAnalytics;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.privitro.common.bean.ParameterBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.sdk.PriviTroSdk;
import com.privitro.utils.AdReporter;
import com.privitro.utils.AdUtils;
import com.privitro.utils.NetworkUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AdWaterfall implements AdBidCallback {

    /**
     * Held weakly so a pending delayed message does not keep the Activity alive. It is set only
     * after tryLoad passes its gate checks, so until then delayed messages find no Activity and do
     * nothing.
     */
    private WeakReference<Activity> activityRef;
    private AdSlot2 slot;
    /**
     * Built once from the first slot by initLayers and reused afterwards; the list index matches
     * the layer number passed to each AdLoader.
     */
    private LayerList layers;
    /**
     * Fresh for each load(). It is given to every loader as its scene id and to reportResult, so
     * both refer to the same request.
     */
    private String requestId;
    /**
     * Boxed, and read only in reportResult, which runs only while loading is true; load() sets
     * startTime before it sets loading.
     */
    private Long startTime;
    /**
     * True from load() until the first of notifyPrepared, notifyFailed or a rejected tryLoad code.
     * It guards reportResult so that each load reports exactly one result.
     */
    private boolean loading = false;

    /**
     * Runs the delayed starts on the main thread: what 11 starts layer 1 and what 12 starts layer
     * 2, both posted by tryLoad. A start is skipped when an earlier layer is already in state 103.
     * A loader whose load returns false goes straight to onFailure so the cascade still moves on.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg == null) {
                return;
            }
            // The Activity may have been collected, or no load has passed its gate checks yet; in
            // either case the delayed start is dropped.
            Activity activity = activityRef == null ? null : activityRef.get();
            if (activity == null) {
                return;
            }
            // 103: layer prepared
            switch (msg.what) {
                case 11:
                    if (!isLayerAt(0, 103) && !layers.layers.get(1).load(activity)) {
                        onFailure(layers.layers.get(1));
                    }
                    break;
                case 12:
                    if (!isLayerAt(0, 103) && !isLayerAt(1, 103) && !layers.layers.get(2).load(activity)) {
                        onFailure(layers.layers.get(2));
                    }
                    break;
            }
        }
    };

    /**
     * Empty callback, used only by the register-then-unregister pair in checkConfig.
     */
    private GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            // 控制台参数加载完成
        }
    };

    /**
     * Returns 10000 when at least one layer started. Otherwise it returns the code of the first
     * gate that fails, in this order: 10001 when ads are disabled, 10007 when a non-null magic
     * config is disabled, 10002 with no network, 10003 with no slot, 10004 when AdStatFacade
     * refuses the position, and 10005 when no layer started. Every gate runs before recordRequest
     * and before the layers are reset.
     */
    private int tryLoad(Activity activity) {
        long timeBegin = System.currentTimeMillis();

        checkConfig();

        // 是否展示广告
        if (!AdUtils.isAdEnabled()) {
            return 10001;
        }

        if (PriviTroSdk.getMagicConfig() != null && !PriviTroSdk.getMagicConfig().isEnabled()) {
            return 10007;
        }

        // 网络是否不可用
        if (!NetworkUtil.isConnected()) {
            return 10002;
        }

        if (slot == null) {
            return 10003;
        }

        if (!AdStatFacade.isAllowed(ParametersConfig.nativeConfigs, slot.config.getAdPositionTag())) {
            return 10004;
        }

        AdStatFacade.recordRequest(slot.config.getAdPositionTag());

        activityRef = new WeakReference<>(activity);
        // Each layer gets resetState() and this request's id before any layer starts, because the
        // handler and the callbacks decide by reading getState().
        for (int i = 0; i < layers.layers.size(); i++) {
            layers.layers.get(i).resetState();
            layers.layers.get(i).setSceneId(requestId);
        }
        boolean layer0Started = layers.layers.get(0).load(activity);
        // A deferred layer counts as started here; only a load() call that actually runs can set
        // these to false.
        boolean layer1Started = true;
        boolean layer2Started = true;

        // These defaults apply when the position has no ParameterBean. Both delays count from now,
        // not from each other: with 1001 and 1002, layer 1 may start about 1001 ms after layer 0
        // and layer 2 about 1 ms after that.
        long parallDelay1 = 1001L;
        long parallDelay2 = 1002L;

        ParameterBean nativeBean = ParametersConfig.getPositionParameterBean(slot.config.getAdPositionTag());
        if (nativeBean != null) {
            parallDelay1 = nativeBean.getParallDelay1();
            parallDelay2 = nativeBean.getParallDelay2();
        }

        // Layer 1 waits only when its delay is positive and layer 0 started. With a delay of 0, or
        // when layer 0 refused to start, layer 1 loads immediately.
        if (parallDelay1 > 0 && layer0Started) {
            handler.sendEmptyMessageDelayed(11, parallDelay1);
        } else {
            layer1Started = layers.layers.get(1).load(activity);
        }
        // Layer 2 is deferred only if both earlier layers started, and a deferred layer 1 counts
        // as started. Example: layer 0 starts, delay1 is 0 and layer 1's load returns false, so
        // layer 2 loads at once instead of waiting delay2.
        if (parallDelay2 > 0 && layer0Started && layer1Started) {
            handler.sendEmptyMessageDelayed(12, parallDelay2);
        } else {
            layer2Started = layers.layers.get(2).load(activity);
        }
        // All three can be false only when layer 0 failed to start, which forces layers 1 and 2 to
        // load immediately, and both of them also returned false.
        if (!layer0Started && !layer1Started && !layer2Started) {
            // 都不可加载
            return 10005;
        }

        return 10000;
    }

    /**
     * The listener hears onAdFailed on every call, but code 201 is reported only if this load has
     * not reported yet. A failed show after a prepared load therefore adds no second result.
     */
    private void notifyFailed() {
        if (slot != null) {
            AdListener2 listener = slot.listener;
            if (listener != null) {
                listener.onAdFailed();
            }
        }
        if (this.loading) {
            this.loading = false;
            reportResult(201, -1);
        }
    }

    /**
     * Layers are built once, with the first slot. Later calls only pass the slot to each loader's
     * setRequest.
     */
    private void initLayers(AdSlot2 slot) {
        if (layers == null) {
            layers = new LayerList.LayerListBuilder(this, slot).build();
        }

        for (AdLoader loader : layers.layers) {
            loader.setRequest(slot);
        }
    }

    public void setSlot(AdSlot2 slot) {
        this.slot = slot;
        initLayers(slot);
    }

    public AdSlot2 getSlot() {
        return slot;
    }

    /**
     * Does nothing until setSlot has supplied a slot, and a null config keeps the current one.
     * initLayers runs again so every loader is handed the updated slot.
     */
    public void setListener(AdListener2 listener, AdRequestInfo config) {
        if (slot != null) {
            slot.listener = listener;
            if (config != null) {
                slot.config = config;
            }
            initLayers(slot);
        }
    }

    /**
     * Request analytics are recorded before any gate check, so rejected loads are still counted
     * there. A rejected code is reported right away with layer -1; for 10000 the result is left to
     * the loader callbacks.
     */
    public int load(Activity activity) {
        requestId = AdReporter.generateId();
        startTime = SystemClock.elapsedRealtime();
        this.loading = true;
        AdSlot2 aSlot = getSlot();
        // When there is no slot or config, falls back to "unknown" and null chance values so that
        // the analytics call still runs.
        String positionTag = aSlot != null && aSlot.config != null ? aSlot.config.getAdPositionTag() : "unknown";
        String chanceKey = aSlot != null && aSlot.config != null ? aSlot.config.getChanceKey() : null;
        String chanceValue = aSlot != null && aSlot.config != null ? aSlot.config.getChanceValue() : null;
        AdAnalytics.onAdRequest(positionTag, chanceKey, chanceValue);
        int code = tryLoad(activity);
        if (code != 10000) {
            if (this.loading) {
                this.loading = false;
                reportResult(code, -1);
            }
        }
        return code;
    }

    /**
     * True only for 10000, which means at least one layer started, not that an ad is ready.
     */
    public boolean loadSucceeded(Activity activity) {
        return load(activity) == 10000;
    }

    /**
     * Null when the layers were never built or the index is past the end of the list.
     */
    private FullscreenAd getLayerAd(int layerNo) {
        if (layers != null && layers.layers != null && layerNo < layers.layers.size()) {
            return layers.layers.get(layerNo).getCachedAd();
        }
        return null;
    }

    public boolean show(Activity activity, @Nullable ViewGroup container) {
        return showWithCallback(activity, container, null);
    }

    /**
     * Shows the first prepared layer in the order 0, 1, 2. The callback is attached only when that
     * ad is a BaseAd, and show() passes null for it. onShown stores a shown ad in the slot without
     * destroying the previous one. A failed show2 goes through notifyFailed, while having no
     * prepared ad returns false without notifying anyone.
     */
    public boolean showWithCallback(Activity activity, @Nullable ViewGroup container, @Nullable AdListener<BaseAd> fsAdListener) {
        FullscreenAd fsAd = null;
        if (isLayerPrepared(0)) {
            fsAd = getLayerAd(0);
        } else if (isLayerPrepared(1)) {
            fsAd = getLayerAd(1);
        } else if (isLayerPrepared(2)) {
            fsAd = getLayerAd(2);
        }

        if (fsAd != null) {
            if (fsAd instanceof BaseAd) {
                ((BaseAd) fsAd).setListener(fsAdListener);
            }
            boolean shown = fsAd.show2(activity, container);
            if (slot != null && shown) {
                slot.onShown(fsAd);
            }
            if (!shown) {
                notifyFailed();
            }
            return shown;
        }
        return false;
    }

    /**
     * Uses the same layer priority as showWithCallback, and returns null when no layer holds a
     * prepared ad.
     */
    public FullscreenAd getPreparedAd() {
        if (isLayerPrepared(0)) {
            return getLayerAd(0);
        } else if (isLayerPrepared(1)) {
            return getLayerAd(1);
        } else if (isLayerPrepared(2)) {
            return getLayerAd(2);
        }
        return null;
    }

    /**
     * The listener hears onAdPrepared on every call, but code 200 with the winning layer is
     * reported only once per load.
     */
    private void notifyPrepared(int layer) {
        if (slot != null) {
            AdListener2 listener = slot.listener;
            if (listener != null) {
                listener.onAdPrepared();
            }
        }
        if (this.loading) {
            this.loading = false;
            reportResult(200, layer);
        }
    }

    /**
     * A layer counts as prepared when its cached ad says isPrepared(), whatever number the
     * loader's state holds.
     */
    private boolean isLayerPrepared(int layer) {
        boolean ret = false;
        Ad ad = getLayerAd(layer);
        if (ad != null && ad.isPrepared()) {
            ret = true;
        }
        return ret;
    }

    /**
     * Unlike showWithCallback, this leaves the ad's listener as it is and uses replaceAd, which
     * destroys the slot's previous ad before storing this one.
     */
    public boolean showPrepared(Activity activity, @Nullable ViewGroup container) {
        final FullscreenAd fsAd = getPreparedAd();
        if (fsAd == null) {
            return false;
        }
        boolean shown = fsAd.show2(activity, container);
        if (slot != null && shown) {
            slot.replaceAd(fsAd);
        }
        if (!shown) {
            notifyFailed();
        }
        return shown;
    }

    /**
     * Returns false instead of throwing when the layers are missing or the index is out of range,
     * so checks made before the first setSlot simply fail.
     */
    private boolean isLayerAt(int layer, int state) {
        return layers != null && layers.layers != null && layer < layers.layers.size()
                && layers.layers.get(layer).getState() == state;
    }

    /**
     * Touches the mediation SDK only while it reports that its config is not loaded. Any exception
     * from register or unregister is swallowed so the load attempt continues.
     */
    private void checkConfig() {
        boolean isConfigLoadSuccess = GMMediationAdSdk.configLoadSuccess();
        if (!isConfigLoadSuccess) {
            try {
                GMMediationAdSdk.registerConfigCallback(configCallback);
                GMMediationAdSdk.unregisterConfigCallback(configCallback);
            } catch (Exception ignore) {
                // Do Nothing
            }
        }
    }

    // 103: layer ready
    @Override
    public void onSuccess(AdLoader loader) {
        if (loader.layer == 0) {
            notifyPrepared(0);
        } else if (1 == loader.layer) {
            if (isLayerAt(0, 104)) {
                notifyPrepared(1);
            }
        } else if (isLayerAt(0, 104) && isLayerAt(1, 104)) {
            notifyPrepared(2);
        }
    }

    /**
     * Fails the load once all three layers are in 104. Otherwise it hands the win to the next
     * layer already in 103 whose earlier layers are all in 104. A failure of layer 2 alone, or of
     * layer 1 while layer 0 is not in 104, announces nothing.
     */
    @Override
    public void onFailure(AdLoader loader) {
        if (isLayerAt(0, 104) && isLayerAt(1, 104) && isLayerAt(2, 104)) {
            notifyFailed();
        } else {
            if (loader.layer == 0) {
                if (isLayerAt(1, 103)) {
                    notifyPrepared(1);
                } else if (isLayerAt(1, 104) && isLayerAt(2, 103)) {
                    notifyPrepared(2);
                }
            } else if (1 == loader.layer && isLayerAt(0, 104) && isLayerAt(2, 103)) {
                notifyPrepared(2);
            }
        }
    }

    /**
     * Duration is the time since load() started, measured on the elapsed-realtime clock so that
     * wall-clock changes do not skew it.
     */
    private void reportResult(int code, int layer) {
        boolean hasConfig = getSlot() != null && getSlot().config != null;
        AdReporter.recordUnitRequest(hasConfig ? getSlot().config.getAdPositionTag() : "unknown", hasConfig ? getSlot().config.getChanceValue() : null,
                requestId, String.valueOf(code), SystemClock.elapsedRealtime() - startTime, layer);
    }

    /**
     * Its builder fills it with three AdLoaders for layers 0 to 2, all sharing one callback and
     * the slot given at build. The waterfall's fixed index lookups 0, 1 and 2 depend on that
     * count.
     */
    private static class LayerList {
        List<AdLoader> layers = new ArrayList<>();

        static class LayerListBuilder {
            LayerList chain;

            LayerListBuilder(AdBidCallback callback, AdSlot2 slot) {
                chain = new LayerList();
                AdLoader l0 = new AdLoader(callback, slot, 0);
                chain.layers.add(l0);
                AdLoader l1 = new AdLoader(callback, slot, 1);
                chain.layers.add(l1);
                AdLoader l2 = new AdLoader(callback, slot, 2);
                chain.layers.add(l2);
            }

            public LayerList build() {
                return chain;
            }
        }
    }


    /**
     * Holds what one placement keeps across loads: the request config, the listener, and the ad
     * last shown through it.
     */
    public static class AdSlot2 {
        AdRequestInfo config;
        AdListener2 listener;
        FullscreenAd ad;

        /**
         * Needs a non-null config and an ad with an item bean, since both are read for the
         * impression analytics.
         */
        void onShown(FullscreenAd ad) {
            this.ad = ad;
            if (listener != null) {
                listener.onAdImpressed();
            }

            AdAnalytics.onAdImpression(ad.getAdTypeId(), ad.getAdPositionTag(), ad.getAdId(),
                    ad.getItemBean().getLayer(), ad.getItemBean().getCType(), config.getChanceKey(), config.getChanceValue()
            );
        }

        /**
         * Destroys the previously stored ad, rather than closing it, before recording the new one.
         */
        void replaceAd(FullscreenAd ad) {
            if (this.ad != null) {
                this.ad.destroy();
            }
            onShown(ad);
        }

        /**
         * release and clear do the same thing: they close the stored ad and drop it, so a second
         * call finds null and does nothing.
         */
        public void release() {
            if (this.ad != null) {
                this.ad.close();
                this.ad = null;
            }
        }

        public void clear() {
            if (this.ad != null) {
                this.ad.close();
                this.ad = null;
            }
        }

        /**
         * build() returns the same AdSlot2 every time, so two builds share one slot.
         */
        public static class AdSlotBuilder {
            private final AdSlot2 slot = new AdSlot2();

            public AdSlotBuilder(AdListener2 listener, AdRequestInfo config) {
                slot.listener = listener;
                slot.config = config;
            }

            public AdSlot2 build() {
                return slot;
            }
        }
    }

}
