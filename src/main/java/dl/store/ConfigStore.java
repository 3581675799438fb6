package dl.store;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the JSON data files (*.dat) shipped in the app's assets. Each file's text is kept in
 * memory after the first read; flush()/refresh() drop those copies so the next read takes the
 * files again.
 */
public class ConfigStore {

    private static ConfigStore store;

    private final Context context;
    private final Gson gson = new Gson();
    private final Map<String, String> texts = new HashMap<>();

    private ConfigStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ConfigStore getStore(Context context) {
        if (store == null) {
            store = new ConfigStore(context);
        }
        return store;
    }

    public static ConfigStore get(Context context) {
        return getStore(context);
    }

    public static ConfigStore getInstance(Context context) {
        return getStore(context);
    }

    /**
     * The file's text, or null when there is no such file.
     */
    public synchronized String readText(String name) {
        if (texts.containsKey(name)) {
            return texts.get(name);
        }
        String text = null;
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException ignored) {
            // no such data file
        }
        texts.put(name, text);
        return text;
    }

    /**
     * The file parsed as the given type; null when the file is missing, empty or not valid JSON.
     */
    public Object read(String name, Type type) {
        String json = readText(name);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public Object load(String name, Type type) {
        return read(name, type);
    }

    public synchronized void flush() {
        texts.clear();
    }

    public void refresh() {
        flush();
    }

    /**
     * Tells subscribers that the data file {@code key} has changed.
     */
    public static class UpdateEvent {
        public final String key;

        public UpdateEvent(String key) {
            this.key = key;
        }
    }
}
