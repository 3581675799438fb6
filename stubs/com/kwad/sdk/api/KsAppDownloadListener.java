// Stand-in for the outside Kuaishou (KS) ad SDK: the app-download progress of an ad (the plain ads start
// no downloads, so it is never called).
package com.kwad.sdk.api;

public interface KsAppDownloadListener {
    void onIdle();

    void onDownloadStarted();

    void onProgressUpdate(int progress);

    void onDownloadFinished();

    void onDownloadFailed();

    void onInstalled();
}
