package com.base.common.util;

import com.b.common.util.FileSizeUtils;

/**
 * Another name for {@link FileSizeUtils}: {@code FormatUtils.formatFileSize} is its method.
 */
public class FormatUtils extends FileSizeUtils {
}
