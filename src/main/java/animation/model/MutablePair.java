/*
 * Holds two values of one type that callers overwrite in place with set. equals compares against
 * androidx Pair instances using null-aware checks, and hashCode XORs the two hashes.
 */
package animation.model;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.util.Pair;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class MutablePair<T> {
  @Nullable T first;
  @Nullable T second;

  private static boolean objectsEqual(Object o1, Object o2) {
    // Two nulls are equal, and a null first argument never equals a non-null second.
    return o1 == o2 || (o1 != null && o1.equals(o2));
  }

  public void set(T first, T second) {
    this.first = first;
    this.second = second;
  }

  @Override public boolean equals(Object o) {
    if (!(o instanceof Pair)) {
      return false;
    }
    Pair<?, ?> p = (Pair<?, ?>) o;
    return objectsEqual(p.first, first) && objectsEqual(p.second, second);
  }

  @Override public int hashCode() {
    // Null halves count as 0, so two nulls hash to 0, and swapping first and second gives the same
    // hash.
    return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
  }

  @Override public String toString() {
    return "Pair{" + first + " " + second + "}";
  }
}
