package com.base.common.util;

/**
 * Another name for {@link com.b.common.util.NotificationUtils}.
 */
public class NotificationUtils extends com.b.common.util.NotificationUtils {
}
