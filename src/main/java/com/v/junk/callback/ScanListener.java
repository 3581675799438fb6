package com.v.junk.callback;

import java.util.List;

import app.bean.JunkFileInfo;

/**
 * Callbacks of a file scanner, made on its worker thread.
 */
public interface ScanListener {

    /**
     * An entry was found or looked at; size is its size in bytes (0 when only looked at).
     */
    void onProgress(int type, String path, int current, int total, long size);

    void onCancelled();

    void onFinished(List<JunkFileInfo> list);

    /**
     * The category holds as many items as the scanner's limit, enough to show a first page.
     */
    void onLimitReached(int type, JunkFileInfo category);

    void onCategoryReady(int type, JunkFileInfo category);
}
