package app.report;

/**
 * Where the current junk clean was started from; the done page reports it.
 */
public class JunkSourceManager {
    private static final JunkSourceManager INSTANCE = new JunkSourceManager();

    private volatile String source;

    public static JunkSourceManager getInstance() {
        return INSTANCE;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Records the entry the user took into the junk clean as its source.
     */
    public void track(String source) {
        setSource(source);
    }
}
