/*
 * Collects one package scan's progress; each callback posts a task to the card's handler, so the
 * count, total and views change on that handler's thread in callback order.
 */
package app.clean.items;

import com.v.junk.callback.SimpleScanListener;

import java.util.List;

import app.junk.JunkCacheManager;
import app.bean.JunkFileInfo;

class ApkScanListener extends SimpleScanListener {
    final ApkManagerCard card;
    int junkCount = 0;
    long totalSize = 0;

    ApkScanListener(ApkManagerCard card) {
        this.card = card;
    }

    @Override
    public void onProgress(int type, String path, int current, int total, long size) {
        card.handler.post(new UpdateSizeTask(this, size));
    }

    @Override
    public void onFinished(List<JunkFileInfo> list) {
        JunkCacheManager.getInstance().saveApkFiles(list);
        // scanning is cleared and the list saved before the finish task is posted.
        card.scanning = false;
        card.handler.post(new FinishScanTask(this));
    }
}
