package com.privitro.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dl.store.ConfigStore;

/**
 * Data files as text and as maps, read through {@link ConfigStore}.
 */
public class ConfigFileReader {

    private static final Gson GSON = new Gson();

    /**
     * The file's text, or null when there is no such file.
     */
    public static String readFile(Context context, String name) {
        return ConfigStore.getStore(context).readText(name);
    }

    /**
     * The JSON object as a map: objects are maps and arrays lists (both printing as JSON, so
     * that String.valueOf of one can be parsed again), other values strings, numbers or
     * booleans. Null when the text is empty or not a JSON object.
     */
    public static Map<String, ?> parseMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonObject() ? toMap(element.getAsJsonObject()) : null;
        } catch (JsonParseException e) {
            return null;
        }
    }

    private static Map<String, Object> toMap(JsonObject object) {
        Map<String, Object> map = new JsonMap();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            map.put(entry.getKey(), toValue(entry.getValue()));
        }
        return map;
    }

    private static Object toValue(JsonElement value) {
        if (value.isJsonObject()) {
            return toMap(value.getAsJsonObject());
        }
        if (value.isJsonArray()) {
            List<Object> list = new JsonList();
            for (JsonElement item : value.getAsJsonArray()) {
                list.add(toValue(item));
            }
            return list;
        }
        if (value.isJsonNull()) {
            return null;
        }
        JsonPrimitive primitive = value.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        return primitive.isNumber() ? primitive.getAsNumber() : primitive.getAsString();
    }

    private static class JsonMap extends LinkedHashMap<String, Object> {
        @Override
        public String toString() {
            return GSON.toJson(this);
        }
    }

    private static class JsonList extends ArrayList<Object> {
        @Override
        public String toString() {
            return GSON.toJson(this);
        }
    }
}
