package com.base.common.util;

/**
 * Another name for {@link com.b.common.util.NetworkUtils}.
 */
public class NetworkUtils extends com.b.common.util.NetworkUtils {
}
