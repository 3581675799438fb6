/*
 * Coordinates three interstitial loaders for one ad position and decides when to report the
 * position as prepared, failed or shown. tryShow runs the gate checks, prepares item 0 at once,
 * and prepares items 1 and 2 either at once or after delays posted to a main-thread Handler. The
 * chain items call back into onAdStateChanged and onAdEvent, which compare their state codes (103,
 * 104) to choose between notifyAdPrepared and notifyAdFailed on the shared AdState listener.
 * showAd shows the first ready item in the order 0, 1, 2 and binds it to the AdState, which
 * records and reports the impression. setCurrentAd must run before tryShow, because it creates the
 * chain that every later call indexes.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.privitro.common.bean.ParameterBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.utils.AdGate;
import com.privitro.utils.AdUtils;
import com.vallelia.cleaner.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import dl.adposition.AdPositionHelper;
import dl.adreport.AdReporter;

/**
 * Receives the chain items' callbacks, so the chain's listener is this manager.
 */
public class InterstitialManager implements AdChainListener {
    private AdState currentAd;
    private AdChain adChain;
    private Activity activity;
    /**
     * Set by each tryShow and cleared by the first prepared or failed outcome, so at most one show
     * failure is reported per request.
     */
    private boolean pendingShow = false;

    /**
     * Runs the deferred loads on the main thread: message 11 starts item 1 and message 12 starts
     * item 2, unless an earlier item already reports code 103.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            if(msg == null) return;
            int what = msg.what;
            switch (what){
                case 11:
                    if(!hasAdType(0, 103)){
                        // If the item refuses to prepare, onAdEvent is called for it so the
                        // fallback rules run as if it had failed.
                        boolean accept = adChain.items.get(1).prepare(activity);
                        if(!accept)
                            onAdEvent(adChain.items.get(1));
                    }
                    break;
                case 12:
                    // Item 2 starts only when neither item 0 nor item 1 reports code 103.
                    if(!hasAdType(0, 103) && !hasAdType(1, 103)){
                        boolean accept = adChain.items.get(2).prepare(activity);
                        if(!accept)
                            onAdEvent(adChain.items.get(2));
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Has an empty body; ensureConfigLoaded only registers and unregisters it.
     */
    private TTSettingConfigCallback configCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {}
    };

    /**
     * Holds exactly three items whose list index equals their position, and every method here
     * reads them by index 0, 1 and 2.
     */
    private static class AdChain {
        List<AdChainItem> items = new ArrayList<>();

        static class AdChainBuilder{
            AdChain chain;

            AdChainBuilder(AdChainListener listener, AdState state){
                chain = new AdChain();
                AdChainItem item0 = new AdChainItem(listener, state, 0);
                chain.items.add(item0);
                AdChainItem item1 = new AdChainItem(listener, state, 1);
                chain.items.add(item1);
                AdChainItem item2 = new AdChainItem(listener, state, 2);
                chain.items.add(item2);
            }

            public AdChain build(){

                return chain;
            }
        }
    }

    /**
     * Builds the chain only once; later calls just rebind every item, so all items always share
     * the latest state.
     */
    private void initChain(AdState state){
        if(adChain == null){
            adChain = new AdChain.AdChainBuilder(this, state).build();
        }
        for(AdChainItem item: adChain.items){
            item.bindState(state);
        }
    }

    /**
     * A structure that stores the configuration information of the advertisement and the current advertisement object
     */
    public static class AdState {
        AdConfig config;
        AdEventListener listener;
        AdDisplay ad;

        /**
         * config and ad are used without null checks, so both must be set before an ad is bound.
         */
        void bindAd(AdDisplay ad){
            this.ad = ad;

            String adPositionTag = config.getAdPositionTag();
            // Record the shown ad for this position
            AdPositionHelper.recordShownAd(adPositionTag, this.ad.getAdInfo());
            // Ad Impressed event
            if(listener != null) {
                listener.onAdImpressed();
                // Listeners that also implement AdDetailListener get the impression detail with
                // the config's chance key and value.
                if(listener instanceof AdDetailListener){
                    AdDetailListener detailListener = (AdDetailListener) listener;
                    detailListener.onAdImpressedDetail(AdUtils.buildImpressionDetail(ad, config.getChanceKey(), config.getChanceValue()));
                }
            }
            // Report the impression
            AdReporter.reportImpression(ad.getPlatform(), ad.getAdPositionTag(), ad.getAdSource(),
                    ad.getAdInfo().getLayer(), ad.getAdInfo().getShowType(), config.getChanceKey(), config.getChanceValue());
        }

        /**
         * Clears the field after destroying the ad, so a second call does nothing.
         */
        public void release(){
            if(ad != null){
                ad.destroy();
                ad = null;
            }
        }

        public AdConfig getConfig(){
            return config;
        }

        /**
         * Builder of the ad state
         */
        public static class AdStateBuilder {
            private final AdState state;

            /**
             * Instantiates a new builder.
             *
             * @param listener the ad event listener
             * @param config    the ad config
             */
            public AdStateBuilder(AdEventListener listener, AdConfig config) {
                this.state = new AdState();
                this.state.listener = listener;
                this.state.config = config;
            }

            /**
             * Build
             *
             * @return the ad state
             */
            public AdState build() {

                return state;
            }
        }
    }

    /**
     * Must come before tryShow, otherwise prepareAds finds no current ad and returns 3.
     */
    public void setCurrentAd(AdState currentAd) {
        this.currentAd = currentAd;
        initChain(currentAd);
    }

    public AdState getCurrentAd(){
        return currentAd;
    }

    /**
     * Has no effect without a current ad; a null adConfig keeps the existing config.
     */
    public void bindListener(AdEventListener listener, AdConfig adConfig){
        if(currentAd != null){
            currentAd.listener = listener;
            if(adConfig != null) currentAd.config = adConfig;
            initChain(currentAd);
        }
    }

    /**
     * Returns 0 when preparation started, otherwise the prepareAds code. For example, with ads
     * disabled it reports the request, gets 1, clears pendingShow and reports a show failure with
     * code 1.
     */
    public int tryShow(Activity activity){
        AdState adState = getCurrentAd();
        // pending show event until ad prepared
        pendingShow = true;
        // Report the show request
        String adPositionTag = adState != null && adState.config != null ? adState.config.getAdPositionTag() : StringDecoder.decode("");
        String chanceKey = adState != null && adState.config != null ? adState.config.getChanceKey() : null;
        String chanceValue = adState != null && adState.config != null ? adState.config.getChanceValue() : null;
        AdReporter.reportShowRequest(adPositionTag, chanceKey, chanceValue);
        // prepare ads
        int result = prepareAds(activity);
        // A callback made during preparation may already have cleared pendingShow; in that case no
        // second failure is reported.
        if(result != 0 && pendingShow){
            pendingShow = false;
            AdReporter.reportShowFailed(adPositionTag, result, "", chanceKey, chanceValue);
        }
        return result;
    }

    /**
     * true means preparation started, not that an ad appeared on screen.
     */
    public boolean show(Activity activity){
        int result = tryShow(activity);
        if(result == 0) return true;
        return false;
    }

    /**
     * The first failing check gives the result: 1 ads disabled, 2 gate closed, 3 no current ad, 4
     * position not configured. 5 means no item accepted or was scheduled.
     */
    private int prepareAds(Activity activity){
        System.currentTimeMillis();
        ensureConfigLoaded();
        if(!AdUtils.isAdEnabled()){
            return 1;
        }
        if(!AdGate.isOpen()){
            return 2;
        }
        if(currentAd == null){
            return 3;
        }
        if(!AdPositionHelper.isConfigured(ParametersConfig.interstitialConfigs, currentAd.config.getAdPositionTag())){
            return 4;
        }
        // Kept for the deferred Handler messages, which prepare with this activity.
        this.activity = activity;
        // pre-load first ad
        boolean preload = adChain.items.get(0).prepare(this.activity);
        // load second ad, delayed while the first one is loading
        boolean parall = false;
        boolean third = true;
        // Default delays in milliseconds, replaced by the position's parameter bean when one
        // exists.
        long delay2 = 1001l;
        long delay3 = 1002l;
        ParameterBean parameterBean = ParametersConfig.getPositionParameterBean(currentAd.config.getAdPositionTag());
        if(parameterBean != null){
            delay2 = parameterBean.getParallDelay1();
            delay3 = parameterBean.getParallDelay2();
        }
        // With delay2 = 1001 and item 0 accepted, item 1 is posted after 1001 ms and counts as
        // started. With delay2 <= 0 or item 0 refused, item 1 is prepared now.
        if(delay2 > 0 && preload) {
            mainHandler.sendEmptyMessageDelayed(11, delay2);
            parall = true;
        } else {
            parall = adChain.items.get(1).prepare(this.activity);
        }
        // parall third ad
        if(delay3 > 0 && preload && parall)
            mainHandler.sendEmptyMessageDelayed(12, delay3);
        else
            third = adChain.items.get(2).prepare(this.activity);
        // A scheduled item counts as success, so 5 needs all three to be tried immediately and all
        // three to refuse.
        if(!preload && !parall && !third)
            return 5;
        return 0;
    }

    /**
     * Returns null when there is no chain or the position is past the end.
     */
    private AdDisplay getAdAt(int position){
        if(adChain == null || adChain.items == null || position >= adChain.items.size()) return null;
        return adChain.items.get(position).getAd();
    }

    private boolean isReady(int position){
        AdDisplay ad = getAdAt(position);
        if(ad != null && ad.isPrepared())
            return true;
        return false;
    }

    // Whether the chain item at the position reports the given state code
    private boolean hasAdType(int position, int type){
        if(this.adChain == null || this.adChain.items == null || position >= adChain.items.size()) return false;
        if(adChain.items.get(position).getAdType() == type) return true;
        return false;
    }

    @Override
    public void onAdStateChanged(AdChainItem item) {
        switch (item.position){
            case 0:
                notifyAdPrepared();
                break;
            case 1:
                if(hasAdType(0, 104))
                    notifyAdPrepared();
                break;
            default:
                if(hasAdType(0, 104) && hasAdType(1, 104))
                    notifyAdPrepared();
                break;
        }
    }

    @Override
    public void onAdEvent(AdChainItem item) {
        if(hasAdType(0, 104) && hasAdType(1, 104) && hasAdType(2, 104)){
            notifyAdFailed();
        } else {
            switch (item.position){
                case 0:
                    if(hasAdType(1, 103))
                        notifyAdPrepared();
                    else if(hasAdType(1, 104) && hasAdType(2, 103))
                        notifyAdPrepared();
                    break;
                case 1:
                    if(hasAdType(0, 104) && hasAdType(2, 103))
                        notifyAdPrepared();
                    break;
                default:

                    break;
            }
        }
    }

    /**
     * Shows the first ready item in the order 0, 1, 2. An accepted show binds the ad, a refused
     * one notifies failure, and no ready item returns false with no notification.
     */
    public boolean showAd(Activity activity, @Nullable ViewGroup container){
        this.activity = activity;
        AdDisplay ad = null;
        if(isReady(0))
            ad = getAdAt(0);
        else if(isReady(1))
            ad = getAdAt(1);
        else if(isReady(2))
            ad = getAdAt(2);
        if(ad != null){
            boolean accept = ad.show(activity, container);
            if(currentAd != null && accept)
                currentAd.bindAd(ad);
            if(!accept)
                notifyAdFailed();
            return accept;
        }
        return false;
    }

    /**
     * Same as showAd but never falls back to item 2.
     */
    public boolean showAdWithoutFallback(Activity activity, @Nullable ViewGroup container){
        this.activity = activity;
        AdDisplay ad = null;
        if(isReady(0))
            ad = getAdAt(0);
        else if(isReady(1))
            ad = getAdAt(1);
        if(ad != null){
            boolean accept = ad.show(activity, container);
            if(currentAd != null && accept)
                currentAd.bindAd(ad);
            if(!accept)
                notifyAdFailed();
            return accept;
        }
        return false;
    }

    /**
     * Same priority as showAd, without showing or notifying.
     */
    public AdDisplay getBestAd(){
        if(isReady(0)) return getAdAt(0);
        else if(isReady(1)) return getAdAt(1);
        else if(isReady(2)) return getAdAt(2);
        return null;
    }

    /**
     * Clearing pendingShow here stops a later failure from being reported as a show failure.
     */
    private void notifyAdPrepared() {
        pendingShow = false;
        if(currentAd!= null && currentAd.listener != null) {
            currentAd.listener.onAdPrepared();
        }
    }

    /**
     * The listener always hears onAdFailed; the report with code 7 is made only while a show
     * request is pending.
     */
    private void notifyAdFailed() {
        if(currentAd != null && currentAd.listener != null){
            currentAd.listener.onAdFailed();
        }
        if(pendingShow){
            pendingShow = false;
            AdState adState = getCurrentAd();
            String adPositionTag = adState.config != null ? adState.config.getAdPositionTag() : StringDecoder.decode("");
            String chanceKey = adState.config != null ? adState.config.getChanceKey() : null;
            String chanceValue = adState.config != null ? adState.config.getChanceValue() : null;
            AdReporter.reportShowFailed(adPositionTag, 7, "", chanceKey, chanceValue);
        }
    }

    /**
     * Acts only when the SDK reports its config is not loaded; exceptions are swallowed so
     * prepareAds continues.
     */
    private void ensureConfigLoaded(){
        if(!TTMediationAdSdk.configLoadSuccess()){
            try{
                TTMediationAdSdk.registerConfigCallback(configCallback);
                TTMediationAdSdk.unregisterConfigCallback(configCallback);
            }catch (Exception e){

            }
        }
    }
}
