/*
 * Runs once per progress callback on the card's handler, counting one package and adding its size.
 */
package app.clean.items;

import android.text.Html;

class UpdateSizeTask implements Runnable {
    final ApkScanListener listener;
    final long size;

    UpdateSizeTask(ApkScanListener listener, long size) {
        this.listener = listener;
        this.size = size;
    }

    @Override
    public void run() {
        // Count and total grow even when descView is null, so FinishScanTask still gets the full
        // total.
        listener.junkCount++;
        listener.totalSize += size;
        if (listener.card.descView != null) {
            listener.card.updateSize(listener.totalSize);
            // E.g. after the third package the count 3 is shown in red.
            String str = "<font color='red'>" + listener.junkCount + "</font>个无用安装包";
            listener.card.descView.setText(Html.fromHtml(str));
        }
    }
}
