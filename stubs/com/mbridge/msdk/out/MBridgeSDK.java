// Stand-in for the outside Mintegral (MBridge) ad SDK: init (always succeeds, offline), the
// do-not-track switch, and the activity that full-screen ads show over.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {
    private boolean doNotTrack;

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("app_id", appId);
        map.put("app_key", appKey);
        return map;
    }

    public void init(Map<String, String> configuration, Context context) {
        StandIn.watch(context);
    }

    public void updateDialogWeakActivity(WeakReference<Activity> activity) {
        if (activity.get() != null) StandIn.watch(activity.get());
    }

    public void setDoNotTrackStatus(boolean doNotTrack) {
        this.doNotTrack = doNotTrack;
    }
}
