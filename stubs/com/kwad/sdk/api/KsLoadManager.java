// Stand-in for the outside Kuaishou (KS) ad SDK: the load manager. It never goes online. A request with a
// pos id above zero answers on the main thread with plain ads (adNum of them, at least one); a pos id of
// zero or below answers with an error code and message.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class KsLoadManager {

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> list);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> list);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> list);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> list);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface EntryElementListener<T> {
        void onEntryLoad(T entryElement);

        void onError(int code, String msg);
    }

    KsLoadManager() {
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        answer(scene, listener::onError, () -> listener.onNativeAdLoad(ads(scene, KsNativeAd::new)));
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        answer(scene, listener::onError, () -> listener.onFeedAdLoad(ads(scene, KsFeedAd::new)));
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        answer(scene, listener::onError, () -> {
            List<KsInterstitialAd> list = ads(scene, KsInterstitialAd::new);
            listener.onRequestResult(list.size());
            listener.onInterstitialAdLoad(list);
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        answer(scene, listener::onError, () -> {
            List<KsFullScreenVideoAd> list = ads(scene, KsFullScreenVideoAd::new);
            listener.onRequestResult(list.size());
            listener.onFullScreenVideoAdLoad(list);
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        answer(scene, listener::onError, () -> {
            List<KsRewardVideoAd> list = ads(scene, KsRewardVideoAd::new);
            listener.onRequestResult(list.size());
            listener.onRewardVideoAdLoad(list);
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        answer(scene, listener::onError, () -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd());
        });
    }

    public void loadEntryElement(KsScene scene, EntryElementListener<KsEntryElement> listener) {
        answer(scene, listener::onError, () -> listener.onEntryLoad(new KsEntryElement()));
    }

    /** The page answers its own listeners once its fragment is shown. */
    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage(!StandIn.isEmpty(scene));
    }

    private interface ErrorCallback {
        void onError(int code, String msg);
    }

    /**
     * The only error here comes from an empty scene, and it is checked before the answer is
     * posted. The real SDK also reports network, server and no-fill errors, and calls back only
     * after its request returns.
     */
    private static void answer(KsScene scene, ErrorCallback onError, Runnable onLoad) {
        final boolean empty = StandIn.isEmpty(scene);
        StandIn.post(() -> {
            if (empty) {
                onError.onError(StandIn.EMPTY_ID_CODE, StandIn.EMPTY_ID_MESSAGE);
            } else {
                onLoad.run();
            }
        });
    }

    private static <T> List<T> ads(KsScene scene, Supplier<T> factory) {
        List<T> list = new ArrayList<>();
        // Gives exactly max(1, adNum) ads: an adNum of 0 still yields one, and an adNum of 3
        // yields three. The real SDK returns what the server fills, which can be fewer.
        for (int i = 0; i < Math.max(1, scene.getAdNum()); i++) list.add(factory.get());
        return list;
    }
}
