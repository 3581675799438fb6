package com.privitro.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Typed reads from the maps that {@link ConfigFileReader#parseMap(String)} makes.
 */
public class MapUtils {

    /**
     * The list of maps under the key; an empty list when the map or the key is missing or holds no
     * list. Entries that are not maps are skipped.
     */
    public static List<Map<String, Object>> getList(Map<String, ?> map, String key) {
        List<Map<String, Object>> result = new ArrayList<>();
        Object value = map == null ? null : map.get(key);
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                if (item instanceof Map) {
                    result.add((Map<String, Object>) item);
                }
            }
        }
        return result;
    }

    public static String getString(Map<String, ?> map, String defValue, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? defValue : String.valueOf(value);
    }

    public static boolean getBoolean(Map<String, ?> map, boolean defValue, String key) {
        Object value = map == null ? null : map.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value == null ? defValue : Boolean.parseBoolean(String.valueOf(value));
    }
}
