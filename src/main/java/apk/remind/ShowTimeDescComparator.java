/*
 * Orders items by show time, latest first, by swapping the arguments, and is used to pick the
 * reminder.
 */
package apk.remind;

import com.privitro.ApkRetriever.AdItem;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class ShowTimeDescComparator<T> implements Comparator {
  public final int compare(Object obj1, Object obj2) {
    return ComparisonsKt.compareValues(((AdItem)obj2).getShowTime(), ((AdItem)obj1).getShowTime());
  }
}
