package app.stats;

/**
 * Another name for {@link app.report.JunkSourceManager}: getInstance is the same object.
 */
public class JunkSourceManager extends app.report.JunkSourceManager {
}
