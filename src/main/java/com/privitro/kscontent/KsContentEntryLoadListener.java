/*
 * Receives the SDK result for one requestEntry call and writes it back into the owning
 * KsContentEntry: it clears the loading flag, stores the entry view and notifies the callback,
 * logging a Loaded or Failed event with the chance and scene id. KsContentFeedClickListener reads
 * the activity and container kept here when a feed item is clicked.
 */
package com.privitro.kscontent;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsEntryElement;
import com.kwad.sdk.api.KsLoadManager;

import app.EventLogger;

import java.util.ArrayList;
import java.util.List;

class KsContentEntryLoadListener implements KsLoadManager.EntryElementListener<KsEntryElement> {
    final KsContentEntry entry;
    final long sceneId;
    final Activity activity;
    final ViewGroup container;

    KsContentEntryLoadListener(KsContentEntry entry, long sceneId, Activity activity, ViewGroup container) {
        this.entry = entry;
        this.sceneId = sceneId;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onEntryLoad(@Nullable KsEntryElement entryElement) {
        entry.loading = false;
        // A null element still clears loading, but stores nothing and calls neither callback
        // method.
        if (entryElement != null) {
            List<String> params = new ArrayList<>();
            params.add("Chance=" + entry.chance);
            params.add("From=" + sceneId);
            EventLogger.logEvent("KsContentEntry_Loaded", params.toArray(new String[0]));

            entry.entryView = entryElement.getEntryView(activity, new KsContentFeedClickListener(this));
            // A null entry view from the SDK is stored but not reported to the listener.
            if (entry.listener != null && entry.entryView != null) {
                entry.listener.onKsContentLoaded(entry.entryView);
            }
        }
    }

    @Override
    public void onError(int code, String msg) {
        entry.loading = false;
        List<String> params = new ArrayList<>();
        params.add("Chance=" + entry.chance);
        params.add("From=" + sceneId);
        params.add("Reason=" + msg);
        EventLogger.logEvent("KsContentEntry_Failed", params.toArray(new String[0]));
        if (entry.listener != null) {
            entry.listener.onKsContentLoadError(msg);
        }
    }
}
