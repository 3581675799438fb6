// Stand-in for the outside Baidu ad SDK: native feed loader. loadFeedAd() answers on the main thread
// with one plain NativeResponse, or an error for an empty ad place id.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {
    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId, boolean cacheVideo, int timeoutMillis) {
        this.adPlaceId = adPlaceId;
    }

    /** The plain ad has no video, so this changes nothing. */
    public void setCacheVideoOnlyWifi(boolean onlyWifi) {
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        StandIn.post(() -> {
            if (StandIn.isEmpty(adPlaceId)) {
                listener.onNativeFail(StandIn.EMPTY_ID_CODE, StandIn.EMPTY_ID_MESSAGE);
            } else {
                listener.onNativeLoad(Collections.singletonList(new NativeResponse()));
            }
        });
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}
