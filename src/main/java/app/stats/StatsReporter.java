package app.stats;

/**
 * Another name for {@link app.report.StatsReporter}.
 */
public class StatsReporter extends app.report.StatsReporter {
}
