/*
 * Reports an entry load either with the ready entry view or with the error message.
 */
package com.privitro.kscontent;

import android.view.View;

public interface KsContentCallback {
    void onKsContentLoaded(View entryView);
    void onKsContentLoadError(String error);
}
