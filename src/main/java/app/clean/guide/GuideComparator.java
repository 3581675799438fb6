package app.clean.guide;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders guides by their stored last show time, which is read from preferences on each comparison.
 */
public final class GuideComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((GuideType) first).getLastShowTime(), ((GuideType) second).getLastShowTime());
    }
}
