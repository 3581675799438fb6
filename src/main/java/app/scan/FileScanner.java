package app.scan;

import android.content.Context;

import com.v.junk.callback.ScanListener;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.bean.JunkFileInfo;
import app.bean.ScanItem;

/**
 * Base of the file scanners. startScan() runs scan() on the scanner's own worker thread and ends
 * with onFinished, or with onCancelled when the run was cancelled. Starting again cancels the
 * run in progress; the new run begins once it has stopped.
 */
public abstract class FileScanner {
    protected final Context context;
    protected ScanListener listener;
    protected volatile boolean cancelled;
    /**
     * Item count of a media category at which onLimitReached fires.
     */
    protected int limit = 50;
    protected boolean limitReached;
    /**
     * Largest items first.
     */
    protected final Comparator<ScanItem> comparator = (a, b) -> Long.compare(b.getSize(), a.getSize());
    /**
     * The categories found in the current run.
     */
    protected final List<JunkFileInfo> categories = new ArrayList<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private volatile long scannedBytes;

    public FileScanner(Context context) {
        this.context = context;
    }

    public void setListener(ScanListener listener) {
        this.listener = listener;
    }

    public void startScan() {
        cancel();
        worker.execute(this::run);
    }

    public void cancel() {
        cancelled = true;
    }

    private void run() {
        cancelled = false;
        limitReached = false;
        categories.clear();
        List<JunkFileInfo> junkInfos = new ArrayList<>();
        scan(junkInfos);
        if (listener == null) {
            return;
        }
        if (cancelled) {
            listener.onCancelled();
        } else {
            listener.onFinished(junkInfos);
        }
    }

    protected abstract void scan(List<JunkFileInfo> junkInfos);

    /**
     * Starts the part of the scan that finds entries of the given type: the byte total starts
     * again from zero.
     */
    protected void begin(int type) {
        scannedBytes = 0;
    }

    protected void report(int type, String path, int current, int total, long size) {
        if (listener != null && !cancelled) {
            listener.onProgress(type, path, current, total, size);
        }
    }

    /**
     * Adds found bytes to the running total of the current part.
     */
    protected void addBytes(long bytes) {
        scannedBytes += bytes;
    }

    public long getScannedBytes() {
        return scannedBytes;
    }
}
