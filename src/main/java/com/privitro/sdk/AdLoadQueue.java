/*
 * Runs ad loads one at a time. enqueue wraps each call in an AdRequest and appends it to a list
 * held in a static map under this queue's type key. startNext takes the head only while the
 * instance's busy flag is clear. Each AdRequest drives its AdFactory in a fixed order:
 * createLoader, createScene with its wrapped listener, createAd, then checkResult. The request
 * ends through fail or succeed, and either one fires the OnTaskFinished callback that clears busy
 * and starts the next request. sdkIniter must be set before the first request starts.
 */
package com.privitro.sdk;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.privitro.new1.Ad;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import app.EventLogger;

class AdLoadQueue<LOADER, SCENE, IAD extends IDoAd> {

    private boolean busy = false;
    /**
     * The map is static while busy is per instance, so instances with the same type share one
     * list. A new instance replaces the list for its type and drops any requests still waiting in
     * it. InterstitialAdQueue uses key 1 and NativeAdQueue uses key 0.
     */
    private static HashMap<Integer, LinkedList<AdRequest<?, ?, ?>>> queues = new HashMap<>();
    private int type;
    public AdLoadQueue(int type) {
        this.type = type;
        queues.put(type, new LinkedList<>());
    }
    public interface AdFactory<LOADER, SCENE, IAD extends IDoAd> {

        LOADER createLoader();

        SCENE createScene(LOADER loader, AdCreateListenerWrapper<IAD> listener);

        IAD createAd(LOADER loader, SCENE scene);

        /**
         * A return of 10000 leaves the request waiting for source callbacks. Any other value fails
         * the request with that value as the error code.
         */
        int checkResult(LOADER loader, SCENE scene);
    }

    private LinkedList<AdRequest<LOADER, SCENE, IAD>> currentQueue() {

        // The map holds wildcard request lists, so this unchecked cast through the raw LinkedList
        // restores this queue's type parameters.
        return (LinkedList<AdRequest<LOADER, SCENE, IAD>>) (LinkedList) queues.get(
                type);
    }

    protected void enqueue(String placement, String value, DoAdCreateListenerAdapter<IAD> listener, AdFactory<LOADER, SCENE, IAD> factory) {

               AdRequest<LOADER, SCENE, IAD> adRequest = new AdRequest<>(placement, value, listener,
                       factory);

               currentQueue().add(adRequest);
               // When the queue is idle, the request just added runs at once; otherwise it waits
               // its turn.
               startNext();

    }

    private void startNext() {

        if (busy) return;
        LinkedList<AdRequest<LOADER, SCENE, IAD>> adRequests = currentQueue();
        if (adRequests.isEmpty()) return;
        AdRequest<LOADER, SCENE, IAD> adRequest = adRequests.removeFirst();
        WeakReference<AdRequest<LOADER, SCENE, IAD>> requestWeakReference = new WeakReference<>(
                adRequest);
        busy = true;
        // The queue moves on only when the running request calls fail or succeed. Until then later
        // requests stay in the list.
        adRequest.start(new OnTaskFinished() {
            @Override
            public void onTaskFinished() {
                busy = false;
                if (!currentQueue().isEmpty())
                    startNext();
            }
        });

    }

    public static SdkIniter sdkIniter=null;//全局静态注入
    private static class AdRequest<LOADER , SCENE , IAD extends IDoAd> {

        /**
         * Set by loadAd from createAd before checkResult runs. onAdPrepared uses a null here to
         * detect a preparation reported before createAd returned.
         */
        private IAD ad;
        private boolean started = false;
        private boolean failed = false;
        private boolean succeeded = false;
        private OnTaskFinished callback = null;
        String placement;
        String value;
        private AdFactory<LOADER, SCENE, IAD> factory;
        private AdCreateListenerWrapper<IAD> listener;

        public AdRequest(String placement, String value, DoAdCreateListenerAdapter<IAD> delegate, AdFactory<LOADER, SCENE, IAD> factory) {

            this.placement = placement;
            this.value = value;
            this.factory = factory;
           // Hooks source events into this request's state: a failure goes through fail and then
           // on to the delegate, and a preparation leads to succeed.
           listener = new AdCreateListenerWrapper<IAD>(placement, value,delegate) {
               @Override
               public void onAdFailed(int errorCode, @Nullable Object error) {
                   fail(errorCode,error);
                   super.onAdFailed(errorCode, error);
               }

               @Override
               public void onAdPrepared() {
                   super.onAdPrepared();
                   // If prepared arrives with no ad yet, the state flags are logged as a
                   // diagnostic event and the request fails with code -2.
                   if(ad!=null){
                       succeed();
                   }else{
                       // 自定义用户信息字段
                       try {
                       List<String> parms = new ArrayList<>();
                       parms.add("wraper=" + (listener != null));
                       parms.add("callBack=" + (callback != null));
                       parms.add("start=" + (started));
                       parms.add("fail=" + (failed));
                       parms.add("succ=" + (succeeded));
                       parms.add("placement=" + (placement));
                       parms.add("value=" + (value));
                       parms.add("threadName=" + (Thread.currentThread().getName()));
                       String[] params = parms.toArray(new String[0]);
                       EventLogger.logEvent("do_ad_sdk_prepared_error", params);
                   }catch (Exception e){}
                       // fail does nothing if the request has not started or has already failed,
                       // so this cannot fire the callback twice.
                       fail(-2,null);
                   }
               }
           };

        }

        @Override
        public String toString() {
            return "Data{" +
                    "placement='" + placement + '\'' +
                    ", value='" + value + '\'' +  ", hash='" + hashCode() + '\'' +
                    '}';
        }

        private void loadAd() {
            LOADER loader = factory.createLoader();
            // The wrapped listener goes to the scene so that source events reach this request's
            // fail and succeed.
            SCENE scene = factory.createScene(loader, listener);
            ad = factory.createAd(loader, scene);
            int result = factory.checkResult(loader, scene);
            // A rejected load destroys the ad, which releases the scene, and fails with the
            // returned code. For example, a result of 3 gives the delegate onAdCreateFailed(3,
            // null).
            if (result != 10000) {
                ad.onDestroy();
                fail(result,null);
            }
        }

        public void start(OnTaskFinished callback) {
            // A second start, a missing listener or a null callback only logs an event with the
            // state flags. Nothing loads and no callback fires.
            if (started || listener==null||callback==null) {
                // 自定义用户信息字段
                try {
                List<String> parms = new ArrayList<>();
                parms.add("wraper=" + (listener != null));
                parms.add("callBack=" + (callback != null));
                parms.add("start=" + (started));
                parms.add("fail=" + (failed));
                parms.add("succ=" + (succeeded));
                parms.add("placement=" + (placement));
                parms.add("value=" + (value));
                parms.add("threadName=" + (Thread.currentThread().getName()));
                String[] params = parms.toArray(new String[0]);
                EventLogger.logEvent("do_ad_sdk_start_error", params);
            }catch (Exception e){}
            }else{
            // The callback is stored and started is set before loading, because fail and succeed
            // ignore unstarted requests and call this callback.
            this.callback = callback;
            started = true;
            listener.onAdCreateStart();
                // initAds runs for every request before its loader is created, so sdkIniter must
                // already be set.
                sdkIniter.initAds();
            loadAd();
            }
        }

        public void fail(int errorCode, Object error) {

            // fail acts only after start and only once. It sets failed before notifying, so a
            // re-entrant call returns early.
            if (!started || failed) return;
            failed = true;
            listener.onAdCreateFailed(errorCode,error);
            callback.onTaskFinished();


        }

        public void succeed() {

            if (listener==null||callback==null) return;
            // Success needs a started request that has neither failed nor succeeded. Otherwise the
            // state is logged and nothing is notified.
            if (!started || failed || succeeded) {
                // 自定义用户信息字段
                try {
                    List<String> parms = new ArrayList<>();
                    parms.add("wraper=" + (listener != null));
                    parms.add("callBack=" + (callback != null));
                    parms.add("start=" + (started));
                    parms.add("fail=" + (failed));
                    parms.add("succ=" + (succeeded));
                    parms.add("placement=" + (placement));
                    parms.add("value=" + (value));
                    parms.add("threadName=" + (Thread.currentThread().getName()));
                    String[] params = parms.toArray(new String[0]);
                    EventLogger.logEvent("do_ad_sdk_create_prepare_error", params);
                }catch (Exception e){}
                return;
            }
            succeeded = true;
            // The delegate gets onAdCreateSucc with the ad, and only then does the queue advance.
            listener.onAdCreateSucc(ad);
            callback.onTaskFinished();

        }
    }

    /**
     * Returns the integer after the last "H" in the item name. For example, "xH12" gives 12. A
     * null ad, an empty name, a name without "H", or text that does not parse (as in "xH" or
     * "xHa") gives null.
     */
    protected Integer parseAdIndex(Ad ad) {
        if (ad == null) {
            return null;
        }
        String name = ad.getItemBean().getName();
        return parseIndexFromName(name);
    }

    private Integer parseIndexFromName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        Integer index = null;
        int htIndex = name.lastIndexOf("H");
        if (htIndex >= 0) {

            try {
                index = Integer.parseInt(name.substring(htIndex + 1));

            } catch (Exception e) {
                index = null;
            }
        }
        return index;
    }

    private interface OnTaskFinished {
        void onTaskFinished();
    }
}
