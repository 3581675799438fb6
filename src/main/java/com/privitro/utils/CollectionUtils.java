package com.privitro.utils;

/**
 * Another name for {@link ListUtils}: {@code CollectionUtils.isEmpty} is the same method.
 */
public class CollectionUtils extends ListUtils {
}
