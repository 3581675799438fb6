/*
 * Describes a path of layer and content names that picks out parts of an animation, where "*"
 * matches one name and "**" matches any number of levels. A tree walker passes the current name
 * and depth to incrementDepthBy, fullyResolvesTo, propagateToChildren and matches, then calls
 * resolve to attach the matched element. addKey and resolve leave the receiver untouched and
 * return copies.
 */
package animation.model;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KeyPath {
  private final List<String> keys;
  /**
   * Set only on copies made by resolve; null means the path has not been matched to an element.
   */
  @Nullable private KeyPathElement resolvedElement;

  public KeyPath(String... keys) {
    // Arrays.asList gives a fixed-size list, so keys are only ever added to the ArrayList copy
    // made by the private constructor.
    this.keys = Arrays.asList(keys);
  }

  @CheckResult
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public KeyPath addKey(String key) {
    KeyPath newKeyPath = new KeyPath(this);
    newKeyPath.keys.add(key);
    return newKeyPath;
  }

  /**
   * Tells how far the walker's depth should advance for this name. "__container" names add 0, and
   * a plain key adds 1. A globstar keeps its position (0) unless the next key equals this name, in
   * which case both keys are consumed (2): keys ["**","Fill"] at depth 0 with name "Fill" return
   * 2.
   */
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public int incrementDepthBy(String key, int depth) {
    if (isContainerKey(key)) {
      return 0;
    }

    if (!keys.get(depth).equals("**")) {
      return 1;
    }
    if (depth == keys.size() - 1) {
      // The final key is globstar.
      return 0;
    }
    if (keys.get(depth + 1).equals(key)) {
      // We are a globstar but the next key will be a match. Skip
      // this key and go to the following key.
      return 2;
    }
    return 0;
  }

  /**
   * True when this name is acceptable at this depth, even if the path continues past it; a depth
   * beyond the last key fails.
   */
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public boolean fullyResolvesTo(String key, int depth) {
    if (isContainerKey(key)) {
      return true;
    }
    if (depth >= keys.size()) {
      return false;
    }
    return keys.get(depth).equals(key) || keys.get(depth).equals("**")
        || keys.get(depth).equals("*");
  }

  /**
   * Children are searched for container names, at any depth before the last key, and under a
   * globstar.
   */
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public boolean propagateToChildren(String key, int depth) {
    return key.equals("__container") || depth < keys.size() - 1
        || keys.get(depth).equals("**");
  }

  @Override public String toString() {
    return "KeyPath{"
        + "keys=" + keys + ","
        + "resolved=" + (resolvedElement != null)
        + '}';
  }

  private KeyPath(KeyPath keyPath) {
    keys = new ArrayList<>(keyPath.keys);
    resolvedElement = keyPath.resolvedElement;
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public KeyPath resolve(KeyPathElement element) {
    KeyPath newKeyPath = new KeyPath(this);
    newKeyPath.resolvedElement = element;
    return newKeyPath;
  }

  private boolean isContainerKey(String key) {
    return key.equals("__container");
  }

  @Nullable
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public KeyPathElement getResolvedElement() {
    return resolvedElement;
  }

  private boolean endsWithGlobstar() {
    return keys.get(keys.size() - 1).equals("**");
  }

  /**
   * True only when the name at this depth completes the whole path. With ["Layer","**"], "Layer"
   * at depth 0 matches because only a trailing globstar follows. With ["**","Fill"], "Fill" at
   * depth 0 matches by skipping the globstar, while "Other" there fails because a key still
   * remains.
   */
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public boolean matches(String key, int depth) {
    if (depth >= keys.size()) {
      return false;
    }
    boolean isLastDepth = depth == keys.size() - 1;
    String keyInCurrentPosition = keys.get(depth);
    boolean isGlobstar = keyInCurrentPosition.equals("**");
    if (!isGlobstar) {
      boolean matches = keyInCurrentPosition.equals(key)
          || keyInCurrentPosition.equals("*");
      return (isLastDepth || (depth == keys.size() - 2 && endsWithGlobstar())) && matches;
    }

    boolean skipToNext = !isLastDepth && keys.get(depth + 1).equals(key);
    if (skipToNext) {
      return depth == keys.size() - 2 || (depth == keys.size() - 3 && endsWithGlobstar());
    }

    if (isLastDepth) {
      return true;
    }

    if (depth + 1 < keys.size() - 1) {
      // We are a globstar but there is more than 1 content left. The next content needs to
      // match.
      return false;
    }

    return keys.get(depth + 1).equals(key);
  }
}
