package app.report;

/**
 * The entry source that reports carry (e.g. "Noits" after a notification tap).
 */
public class ReportDataManager {

    private static final ReportDataManager INSTANCE = new ReportDataManager();

    private volatile String source;

    public static ReportDataManager getInstance() {
        return INSTANCE;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
