/*
 * Orders guides by stored last-show time, ascending, so the one shown longest ago comes first.
 */
package app.clean.guide;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class GuideComparator implements Comparator<GuideType> {
    @Override
    public final int compare(GuideType first, GuideType second) {
        return ComparisonsKt.compareValues(first.getLastShowTime(), second.getLastShowTime());
    }
}
