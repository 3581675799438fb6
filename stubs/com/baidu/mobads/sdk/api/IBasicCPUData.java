// Stand-in for the outside Baidu ad SDK: one item of the content feed (see NativeCPUManager).
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

public interface IBasicCPUData {

    /** "ad" for an ad item. */
    String getType();

    String getTitle();

    boolean isNeedDownloadApp();

    /** Clicks on the given views report "CLICK", the first time view is on screen "IMPRESSION". */
    void registerViewForInteraction(View view, List<View> clickViews, List<View> creativeViews, CpuNativeStatusCB callback);

    /** The user does not want this item: its view is hidden. */
    void handleDislikeClick(View view, int position);

    interface CpuNativeStatusCB {
        void onAdStatusChanged(String type, int downloadStatus);

        void onNotifyPerformance(String type);

        void onPermissionShow();

        void onPermissionClose();

        void onAdDownloadWindowShow();

        void onPrivacyLpClose();

        void onPrivacyClick();
    }
}
