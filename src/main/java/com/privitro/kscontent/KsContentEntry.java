/*
 * Requests a content entry view from KsAdSDK for a container and later shows it there, logging
 * request and show events. requestEntry stores the container and callback and starts the load.
 * KsContentEntryLoadListener fills entryView and clears loading, and showEntry only succeeds once
 * that view exists.
 */
package com.privitro.kscontent;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.privitro.utils.AdUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;

import app.EventLogger;

import java.util.ArrayList;
import java.util.List;

public class KsContentEntry {
    private ViewGroup container;
    View entryView;
    /*package*/boolean loading;
    /*package*/String chance;
    /*package*/KsContentCallback listener;

    public boolean requestEntry(Activity activity, ViewGroup container, long sceneId, KsContentCallback listener) {
        // While a load is in flight, later calls return true without a new request and without
        // replacing the listener.
        if (loading) {
            return true;
        }
        if (container == null) {
            return false;
        }
        List<String> params = new ArrayList<>();
        // A null activity gives an empty chance string in every event for this entry.
        chance = activity == null ? "" : activity.getClass().getSimpleName();
        params.add("Chance=" + chance);
        params.add("From=" + sceneId);
        EventLogger.logEvent("KsContentEntry_Request", params.toArray(new String[0]));
        // Set before the SDK call; only the load listener clears it, so a load that never calls
        // back blocks all further requests.
        loading = true;
        this.container = container;
        this.listener = listener;
        KsScene scene = new KsScene.Builder(sceneId).build();
        KsAdSDK.getLoadManager().loadEntryElement(scene, new KsContentEntryLoadListener(this, sceneId, activity, container));
        return true;
    }

    public boolean showEntry() {
        if (container != null && entryView != null) {
            container.setVisibility(View.VISIBLE);
            container.removeAllViews();
            container.addView(entryView);
            List<String> params = new ArrayList<>();
            params.add("Chance=" + chance);
            // The show event reports AdUtils.getSceneId(), not the sceneId passed to requestEntry.
            params.add("From=" + AdUtils.getSceneId());
            EventLogger.logEvent("KsContentEntry_Show", params.toArray(new String[0]));
            return true;
        }
        return false;
    }
}
