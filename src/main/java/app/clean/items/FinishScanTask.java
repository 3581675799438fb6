/*
 * Posted after every UpdateSizeTask of the scan, so it reports and passes on the complete total.
 */
package app.clean.items;

import app.analytics.HomePageTracker;

class FinishScanTask implements Runnable {
    final ApkScanListener listener;

    FinishScanTask(ApkScanListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The list-show event is sent only when the scan found something.
        if (listener.totalSize > 0) {
            HomePageTracker.reportListShow("ApkManager");
        }
        listener.card.onScanFinished(listener.totalSize);
    }
}
