/*
 * Holds one process-wide, least-recently-used cache of parsed compositions keyed by string,
 * reached through getInstance(). A null key makes both lookup and store do nothing, so such a key
 * never hits or fills the cache.
 */
package animation.model;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;
import androidx.collection.LruCache;

import com.airbnb.lottie.LottieComposition;

/** For internal use only. */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CompositionCache {
  private static final CompositionCache INSTANCE = new CompositionCache();

  /**
   * Default LruCache sizing counts each entry as one, so at most 20 compositions stay; storing a
   * 21st evicts the least recently used.
   */
  private final LruCache<String, LottieComposition> cache = new LruCache<>(20);

  @VisibleForTesting
  CompositionCache() {
  }

  public static CompositionCache getInstance() {
    return INSTANCE;
  }

  @Nullable
  public LottieComposition get(@Nullable String cacheKey) {
    if (cacheKey == null) {
      return null;
    }
    return cache.get(cacheKey);
  }

  public void put(@Nullable String cacheKey, LottieComposition composition) {
    if (cacheKey == null) {
      return;
    }
    cache.put(cacheKey, composition);
  }
}
