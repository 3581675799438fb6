// Stand-in for the outside Baidu ad SDK: content feed loader. The stand-in has no content server, so
// loadAd() answers on the main thread with a page of plain "Ad" items, or an error for an empty app id.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeCPUManager {
    private static final int PAGE_SIZE = 6;
    private final String appId;
    private final CPUAdListener listener;

    public NativeCPUManager(Context context, String appId, CPUAdListener listener) {
        this.appId = appId;
        this.listener = listener;
    }

    public void loadAd(int pageIndex, int channelId, boolean refresh) {
        StandIn.post(() -> {
            if (StandIn.isEmpty(appId)) {
                listener.onAdError(StandIn.EMPTY_ID_MESSAGE, StandIn.EMPTY_ID_CODE);
                return;
            }
            List<IBasicCPUData> page = new ArrayList<>();
            for (int i = 0; i < PAGE_SIZE; i++) page.add(new PlainItem());
            listener.onAdLoaded(page);
        });
    }

    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> items);

        void onAdError(String message, int code);
    }

    private static class PlainItem implements IBasicCPUData {

        @Override
        public String getType() {
            return "ad";
        }

        @Override
        public String getTitle() {
            return "Ad";
        }

        @Override
        public boolean isNeedDownloadApp() {
            return false;
        }

        @Override
        public void registerViewForInteraction(View view, List<View> clickViews, List<View> creativeViews, CpuNativeStatusCB callback) {
            StandIn.bind(view, clickViews, creativeViews, () -> callback.onNotifyPerformance("CLICK"),
                    () -> callback.onNotifyPerformance("IMPRESSION"));
        }

        @Override
        public void handleDislikeClick(View view, int position) {
            view.setVisibility(View.GONE);
        }
    }
}
