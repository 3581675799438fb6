/*
 * On a feed click in the entry view, opens KsContentSubAdSimpleActivity from the load listener's
 * activity, animating from its container, and logs a Click event with the chance and scene id.
 */
package com.privitro.kscontent;

import android.view.View;

import com.kwad.sdk.api.KsEntryElement;

import app.EventLogger;

import java.util.ArrayList;
import java.util.List;

class KsContentFeedClickListener implements KsEntryElement.OnFeedClickListener {
    final KsContentEntryLoadListener loadListener;

    KsContentFeedClickListener(KsContentEntryLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void handleFeedClick(int position, int impressionType, View contentView) {
        ContentActivityLauncher.LaunchParams launchParams = new ContentActivityLauncher.LaunchParams();
        launchParams.activity = loadListener.activity;
        launchParams.targetClass = KsContentSubAdSimpleActivity.class;
        // The container, not the clicked contentView, serves as the shared element.
        launchParams.view = loadListener.container;
        // Uses request code 0; the position, impression type and clicked view are not used.
        ContentActivityLauncher.startActivityForResult(0, launchParams);
        List<String> params = new ArrayList<>();
        params.add("Chance=" + loadListener.entry.chance);
        params.add("From=" + loadListener.sceneId);
        EventLogger.logEvent("KsContentEntry_Click", params.toArray(new String[0]));
    }
}
