/*
 * Runs a three-layer waterfall of InterstitialAdLoader steps for one AdSession and decides which
 * layer's cached ad to announce and show. loadAd runs gating checks and starts layer 0 at once.
 * Layers 1 and 2 start either at once or after per-position delays sent through a main-thread
 * Handler. Each loader calls back onStepReady or onStepFailed: a loaded layer is announced once
 * every lower layer has failed, and failure is reported once all three have failed. setSlot must
 * run before loadAd; without a session, loadAd returns 10003.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.privitro.common.bean.ParameterBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.sdk.PriviTroSdk;
import com.privitro.utils.AdReporter;
import com.privitro.utils.AdUtils;
import com.privitro.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import app.AdAnalytics;
import dl.adstat.AdStatFacade;

/**
 * 整个插屏请求过程的后台控制。
 */
public class InterstitialController implements ChainListener {

    /**
     * A fresh id for each loadAd call, given to every loader through setPosId and sent with each
     * reported result.
     */
    private String traceId;
    /**
     * Set by loadAd; reportResult sends elapsedRealtime minus this value as the load duration.
     */
    private Long startTime;
    /**
     * The activity that delayed layer 1 and 2 loads start on; each load and show call replaces it.
     */
    private Activity currentActivity;

    /**
     * Pairs a slot config with the app's listener and remembers the ad last shown, so release can
     * close it.
     */
    public static class AdSession {
        AdSlot2 slot;
        AdEventListener listener;

        AdInstance currentAd;

        /**
         * Called by showBest and showBestNoRetry after show2 succeeds. It notifies the listener,
         * and its detailed variant when implemented, then reports the impression with the slot's
         * chance key and value.
         */
        void onAdShown(AdInstance ad) {
            this.currentAd = ad;
            if (this.listener != null) {
                this.listener.onAdImpressed();
                if (this.listener instanceof DetailedAdListener) {
                    ((DetailedAdListener)this.listener).onAdImpressedDetail(AdUtils.buildAdInfo(ad, slot.getChanceKey(), slot.getChanceValue()));
                }
            }
            AdAnalytics.reportImpression(ad.getAdId(), ad.getAdPositionTag(), ad.getAdTypeId(),
                    ad.getItemBean().getLayer(), ad.getItemBean().getCType(),
                    slot.getChanceKey(), slot.getChanceValue());
        }

        /**
         * Clearing the field after close means repeated calls do nothing.
         */
        public void release() {
            if (this.currentAd != null) {
                this.currentAd.close();
                this.currentAd = null;
            }
        }

        public AdSlot2 getSlot() {
            return slot;
        }

        public static class AdSessionBuilder {
            private final AdSession session = new AdSession();

            public AdSessionBuilder(AdEventListener listener, AdSlot2 slot) {
                this.session.listener = listener;
                this.session.slot = slot;
            }

            public AdSession build() {
                return session;
            }
        }
    }

    /**
     * Three loaders created for layers 0, 1 and 2 in that order; the handler, getAd and isAtStatus
     * look them up by that list index.
     */
    private static class AdChain {
        List<InterstitialAdLoader> chain = new ArrayList<>();

        static class AdChainBuilder {
            AdChain chain = new AdChain();

            AdChainBuilder(ChainListener listener, AdSession session) {
                InterstitialAdLoader loader0 = new InterstitialAdLoader(listener, session, 0);
                chain.chain.add(loader0);

                InterstitialAdLoader loader1 = new InterstitialAdLoader(listener, session, 1);
                chain.chain.add(loader1);

                InterstitialAdLoader loader2 = new InterstitialAdLoader(listener, session, 2);
                chain.chain.add(loader2);
            }

            public AdChain build() {
                return chain;
            }
        }
    }

    private AdChain adChain;


    private AdSession session;

    /**
     * Set by loadAd. reportFailure and loadAd's error path report a result only while it is set,
     * and both clear it. onPreparedAt also clears it, so a show failure after a successful load is
     * not reported as a load result.
     */
    private boolean pending = false;

    private GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
        }
    };

    /**
     * Runs the gates in order, each with its own code, then resets every loader and starts the
     * layers. It returns 10000 when at least one layer started or was queued, and 10005 when none
     * did.
     */
    private int tryLoad(Activity activity) {
        long now = System.currentTimeMillis();

        initConfig();

        // Codes: 10001 ads disabled, 10007 magic config disabled, 10002 no network, 10003 no
        // session, 10004 position not allowed by AdStatFacade; loadAd reports any of them as the
        // result.
        if (!AdUtils.isAdEnabled()) {
            return 10001;
        }

        // A missing magic config does not block loading; only one that exists and is disabled
        // does.
        if (PriviTroSdk.getMagicConfig() != null && !PriviTroSdk.getMagicConfig().isEnabled()) {
            return 10007;
        }

        if (!NetworkUtil.isConnected()) {
            return 10002;
        }

        if (session == null) {
            return 10003;
        }
        if (!AdStatFacade.isAllowed(ParametersConfig.interstitialConfigs,
        session.slot.getAdPositionTag())) {
            return 10004;
        }

        // The request is recorded only after every gate passes, so rejected attempts are not
        // counted.
        AdStatFacade.recordRequest(session.slot.getAdPositionTag());

        // All three loaders are reset and given the new traceId before any of them starts, so
        // isAtStatus sees only this load's states.
        for (int i = 0; i < adChain.chain.size(); i++) {
            adChain.chain.get(i).resetState();
            adChain.chain.get(i).setPosId(traceId);
        }

        currentActivity = activity;
        boolean layer0Started = adChain.chain.get(0).startLoad(currentActivity);

        // These defaults apply when the position has no parameter bean; a delay of 0 or less
        // starts that layer at once.
        long parallelDelay1 = 1001;
        long parallelDelay2 = 1002;

        ParameterBean parameterBean = ParametersConfig.getPositionParameterBean(session.slot.getAdPositionTag());
        if (parameterBean != null) {
            parallelDelay1 = parameterBean.getParallDelay1();
            parallelDelay2 = parameterBean.getParallDelay2();
        }

        boolean layer2Started = true;
        boolean layer1Started;

        // Layer 1 is queued only when its delay is positive and layer 0 actually started. For
        // example, if layer 0 fails to start, layer 1 loads at once instead of waiting 1001 ms.
        if (parallelDelay1 > 0 && layer0Started) {
            handler.sendEmptyMessageDelayed(11, parallelDelay1);
            layer1Started = true;
        } else {
            layer1Started = adChain.chain.get(1).startLoad(currentActivity);
        }

        // layer1Started is true while layer 1 is only queued, so layer 2 is queued when both earlier
        // steps succeeded.
        if (parallelDelay2 > 0 && layer0Started && layer1Started) {
            handler.sendEmptyMessageDelayed(12, parallelDelay2);
        } else {
            layer2Started = adChain.chain.get(2).startLoad(currentActivity);
        }

        // A queued layer counts as started here. If its delayed start fails later, that failure
        // reaches onStepFailed through the handler.
        if (!layer0Started && !layer1Started && !layer2Started) {
            return 10005;
        }

        return 10000;
    }

    /**
     * Notifies the listener's onAdFailed whenever there is one. The 201 result and analytics event
     * 7 are sent only while a load is pending, so a failed show after a successful load just
     * notifies the listener.
     */
    private void reportFailure() {
        if (session != null && session.listener != null) {
            session.listener.onAdFailed();
        }

        if (pending) {
            pending = false;
            reportResult(201, -1);

            // Falls back to "unknown" and to a null chance key and value when the session has no
            // slot.
            String adPositionTag = session.slot != null
                    ? session.slot.getAdPositionTag()
                    : "unknown";
            String key = session.slot != null ? session.slot.getChanceKey() : null;
            String value = session.slot != null ? session.slot.getChanceValue() : null;
            AdAnalytics.reportEvent(adPositionTag, 7,
                    "", key, value);
        }
    }

    /**
     * Runs the delayed starts of layer 1 (message 11) and layer 2 (message 12) on the main thread.
     * A delayed layer is skipped once a lower layer has loaded (status 103). A start that fails at
     * once goes to onStepFailed, just like a loader's own failure.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg == null) {
                return;
            }
            if (msg.what == 11) {
                if (!isAtStatus(0, 103) &&
                        !adChain.chain.get(1).startLoad(currentActivity)) {
                    onStepFailed(adChain.chain.get(1));
                }
            } else if (msg.what == 12) {
                if (!isAtStatus(0, 103) &&
                        !isAtStatus(1, 103) &&
                        !adChain.chain.get(2).startLoad(currentActivity)) {
                    onStepFailed(adChain.chain.get(2));
                }
            }
        }
    };

    /**
     * The chain is created only once, with the first session passed; later calls point each
     * existing loader at the new session through setAdRequest.
     */
    private void bindSlot(AdSession session) {
        if (adChain == null) {
            adChain = new AdChain.AdChainBuilder(this, session).build();
        }
        for (InterstitialAdLoader loader : adChain.chain) {
            loader.setAdRequest(session);
        }
    }

    public void setSlot(AdSession session) {
        this.session = session;
        bindSlot(session);
    }

    public AdSession getSlot() {
        return session;
    }

    /**
     * Does nothing until setSlot has supplied a session; a null config keeps the current slot.
     */
    public void setListener(AdEventListener listener, AdSlot2 config) {
        if (session != null) {
            session.listener = listener;
            if (config != null) {
                session.slot = config;
            }
            bindSlot(session);
        }
    }

    /**
     * Starts a new trace and timer and marks the load pending. Any code from tryLoad other than
     * 10000 is reported as the result right away; with 10000, the outcome comes later through the
     * loader callbacks.
     */
    public int loadAd(Activity activity) {
        traceId = AdReporter.generateId();
        startTime = SystemClock.elapsedRealtime();

        pending = true;
        int result = tryLoad(activity);
        if (result != 10000) {
            if (pending) {
                pending = false;
                reportResult(result, -1);
            }
        }
        return result;
    }

    /**
     * 加载广告，用户判断是否调用加载成功。
     */
    public boolean loadSuccessful(Activity activity) {
        return loadAd(activity) == 10000;
    }

    /**
     * Returns null when there is no chain yet or the layer is past its end, so isReady can probe
     * layers without checks.
     */
    private AdInstance getAd(int layer) {
        return (this.adChain != null && this.adChain.chain != null && layer < this.adChain.chain.size())
                ? this.adChain.chain.get(layer).getCachedAd()
                : null;
    }

    /**
     * Uses the same priority as showBest: the lowest prepared layer wins. For example, with layer
     * 0 unprepared and layers 1 and 2 prepared, layer 1's ad is returned.
     */
    public AdInstance getBestAd() {
        if (isReady(0)) {
            return getAd(0);
        } else if (isReady(1)) {
            return getAd(1);
        } else if (isReady(2)) {
            return getAd(2);
        } else {
            return null;
        }
    }

    /**
     * Shows only the first prepared ad among layers 0, 1 and 2. A failed show2 is not retried on
     * the next layer; it goes to reportFailure. With no prepared layer, it returns false and
     * reports nothing.
     */
    public boolean showBest(Activity activity, @Nullable ViewGroup container) {
        currentActivity = activity;

        AdInstance ad = null;
        if (isReady(0)) {
            ad = getAd(0);
        } else if (isReady(1)) {
            ad = getAd(1);
        } else if (isReady(2)) {
            ad = getAd(2);
        }
        if (ad != null) {
            boolean shown = ad.show2(activity, container);
            if (session != null && shown) {
                session.onAdShown(ad);
            }
            if (!shown) {
                reportFailure();
            }
            return shown;
        }
        return false;
    }

    private boolean isReady(int layer) {
        com.privitro.new1.Ad<?> ad = getAd(layer);
        return ad != null && ad.isPrepared();
    }

    /**
     * 在广告维度中取出预备需要的广告进行展示，但是如果其都未加载完成，或者广告展示出错，也不会进行向下重试逻辑
     */
    public boolean showBestNoRetry(Activity activity, @Nullable ViewGroup container) {
        currentActivity = activity;

        // Unlike showBest, layer 2 is never considered here, even when its ad is prepared.
        AdInstance ad = null;
        if (isReady(0)) {
            ad = getAd(0);
        } else if (isReady(1)) {
            ad = getAd(1);
        }
        if (ad != null) {
            boolean shown = ad.show2(activity, container);
            if (session != null && shown) {
                session.onAdShown(ad);
            }
            if (!shown) {
                reportFailure();
            }
            return shown;
        }
        return false;
    }

    /**
     * Clears pending, then calls onAdPrepared and reports result 200 with the layer index. With no
     * session or listener, it only clears pending and reports nothing.
     */
    private void onPreparedAt(int layer) {
        pending = false;
        // 只在加载成功时回调监听器
        if (session != null && session.listener != null) {
            session.listener.onAdPrepared();
            reportResult(200, layer);
        }
    }

    // 状态 103：已加载，104：加载失败
    private boolean isAtStatus(int layer, int status) {
        return this.adChain != null && this.adChain.chain != null && layer < this.adChain.chain.size()
                && this.adChain.chain.get(layer).getState() == status;
    }

    /**
     * Acts only while the GroMore config has not loaded; any exception from registering or
     * unregistering the callback is swallowed, so loading goes on.
     */
    private void initConfig() {
        if (!GMMediationAdSdk.configLoadSuccess()) {
            try {
                GMMediationAdSdk.registerConfigCallback(configCallback);
                GMMediationAdSdk.unregisterConfigCallback(configCallback);
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Covers a higher layer that finished loading while a lower one was still pending, which its
     * own onStepReady did not announce. If layer 0 fails while layer 1 is loaded, layer 1 is
     * announced. If layer 0 fails with layer 1 failed and layer 2 loaded, or layer 1 fails with
     * layer 0 failed and layer 2 loaded, layer 2 is announced. A failing layer 2 matters only once
     * all three have failed.
     */
    @Override
    public void onStepFailed(InterstitialAdLoader loader) {
        int loaderLayer = loader.layer;
        if (isAtStatus(0, 104) && isAtStatus(1, 104) && isAtStatus(2, 104)) {
            reportFailure();
        } else if (loaderLayer == 0) {
            if (isAtStatus(1, 103)) {
                onPreparedAt(1);
            } else if (isAtStatus(1, 104) && isAtStatus(2, 103)) {
                onPreparedAt(2);
            }
        } else if (1 == loaderLayer && isAtStatus(0, 104) && isAtStatus(2, 103)) {
            onPreparedAt(2);
        }
    }

    /**
     * A ready layer is announced only when every lower layer has already failed; otherwise
     * onStepFailed announces it if those lower layers fail later.
     */
    @Override
    public void onStepReady(InterstitialAdLoader loader) {
        int loaderLayer = loader.layer;
        if (loaderLayer == 0) {
            onPreparedAt(0);
        } else if (1 == loaderLayer) {
            if (isAtStatus(0, 104)) {
                onPreparedAt(1);
            }
        } else {
            if (isAtStatus(0, 104) && isAtStatus(1, 104)) {
                onPreparedAt(2);
            }
        }
    }

    /**
     * 上报本次获取结果
     * @param opCode 结果码：200 => 成功，201 => 失败，其余为加载错误码
     * @param index 加载成功的层级，失败时为 -1
     */
    private void reportResult(int opCode, int index) {
        // The position tag falls back to "unknown" and the chance value to null when there is no
        // session or slot.
        AdReporter.recordUnitRequest(
                getSlot() != null && getSlot().slot != null ? getSlot().slot.getAdPositionTag() : "unknown",
                getSlot() != null && getSlot().slot != null ? getSlot().slot.getChanceValue() : null,
                traceId,
                String.valueOf(opCode),
                SystemClock.elapsedRealtime() - startTime,
                index);
    }

}
