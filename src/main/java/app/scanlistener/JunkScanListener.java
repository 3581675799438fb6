package app.scanlistener;

import java.util.List;

import app.junkmodel.JunkItem;

/**
 * Callbacks of the JunkScanner, made on the main thread.
 */
public interface JunkScanListener {

    void onItemScanned(String group, long itemSize);

    void onScanError(int errorCode);

    void onScanFinished(List<JunkItem> results);
}
