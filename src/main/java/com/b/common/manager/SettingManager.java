package com.b.common.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The rows of the settings screen, read from the data file setting.json in the app's assets.
 */
public class SettingManager {

    private static final SettingManager INSTANCE = new SettingManager();

    public static SettingManager getInstance() {
        return INSTANCE;
    }

    public List<SettingBean> getSettingList(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open("setting.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, new TypeToken<List<SettingBean>>() {
            }.getType());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
