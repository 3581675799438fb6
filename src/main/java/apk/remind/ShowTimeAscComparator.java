/*
 * Orders reminder items by show time, earliest first, and is used when the shown list is saved.
 */
package apk.remind;

import com.privitro.ApkRetriever.AdItem;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class ShowTimeAscComparator<T> implements Comparator {
  public final int compare(Object obj1, Object obj2) {
    return ComparisonsKt.compareValues(((AdItem)obj1).getShowTime(), ((AdItem)obj2).getShowTime());
  }
}
