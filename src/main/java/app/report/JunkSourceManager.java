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

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void track(String source) {
        setSource(source);
    }
}
