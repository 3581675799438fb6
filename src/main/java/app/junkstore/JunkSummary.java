package app.junkstore;

/**
 * The totals of the last junk scan in this process; 0 before any scan has finished.
 */
public class JunkSummary {
    private static final JunkSummary INSTANCE = new JunkSummary();

    private volatile long totalSize;
    private volatile long cacheSize;

    public static JunkSummary getInstance() {
        return INSTANCE;
    }

    public long getTotalSize() {
        return totalSize;
    }

    /**
     * The part of the total that lies in app cache folders.
     */
    public long getCacheSize() {
        return cacheSize;
    }

    public void update(long totalSize, long cacheSize) {
        this.totalSize = totalSize;
        this.cacheSize = cacheSize;
    }
}
