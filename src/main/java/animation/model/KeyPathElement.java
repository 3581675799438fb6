/*
 * Contract for nodes reached while resolving a KeyPath: the walk gets the path, the depth, an
 * accumulator and the partial path so far, and a callback is attached per property.
 */
package animation.model;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import app.value.ValueCallback;

import java.util.List;

/**
 * Only for internal use.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface KeyPathElement {
  void resolveKeyPath(
      KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath);

  <T> void addValueCallback(T property, @Nullable ValueCallback<T> callback);
}
