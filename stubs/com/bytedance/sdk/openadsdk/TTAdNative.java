// Stand-in for the outside Pangle (TT) ad SDK: the loader. It never goes online: a load with a code id answers
// with plain ads on the main thread, a load without one answers onError(PlainAd.ERROR_EMPTY_ID, message).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * No load ever reports onTimeout or a no-fill error, unlike the Pangle SDK, whose loads fetch from
 * its servers and can fail for reasons other than a missing code id.
 */
public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(TTSplashAd ad);

        void onTimeout();
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    private static boolean hasCodeId(AdSlot slot) {
        return slot != null && !PlainAd.isEmpty(slot.codeId);
    }

    /** The plain splash ad never times out; timeoutMillis is not needed. */
    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeoutMillis) {
        PlainAd.post(() -> {
            if (!hasCodeId(slot)) {
                listener.onError(PlainAd.ERROR_EMPTY_ID, PlainAd.ERROR_EMPTY_ID_MESSAGE);
            } else {
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        });
    }

    public void loadNativeExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        PlainAd.post(() -> {
            if (!hasCodeId(slot)) {
                listener.onError(PlainAd.ERROR_EMPTY_ID, PlainAd.ERROR_EMPTY_ID_MESSAGE);
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            // An ad count of 0 or less still yields one ad, and a count of 3 always yields exactly
            // 3, whereas the Pangle SDK may fill fewer than asked.
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                ads.add(new TTNativeExpressAd(context, slot.expressWidth, slot.expressHeight));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    /** An interstitial is one express ad that can be closed (TTNativeExpressAd.AdInteractionListener). */
    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        PlainAd.post(() -> {
            if (!hasCodeId(slot)) {
                listener.onError(PlainAd.ERROR_EMPTY_ID, PlainAd.ERROR_EMPTY_ID_MESSAGE);
                return;
            }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        PlainAd.post(() -> {
            if (!hasCodeId(slot)) {
                listener.onError(PlainAd.ERROR_EMPTY_ID, PlainAd.ERROR_EMPTY_ID_MESSAGE);
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd();
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached(ad);
        });
    }
}
