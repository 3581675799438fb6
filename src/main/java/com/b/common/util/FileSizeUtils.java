package com.b.common.util;

import android.content.Context;
import android.text.format.Formatter;

/**
 * Byte counts as short text, e.g. "1.2 GB".
 */
public class FileSizeUtils {

    public static String formatSize(Context context, long bytes) {
        return Formatter.formatFileSize(context, bytes);
    }

    public static String formatFileSize(Context context, long bytes) {
        return formatSize(context, bytes);
    }
}
