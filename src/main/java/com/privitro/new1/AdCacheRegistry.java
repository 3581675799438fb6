/*
 * Process-wide lookup tables that lazily create and then reuse one AdWaterfall and one
 * InterstitialController per position tag, plus one shared SplashAdManager. The same tag always
 * returns the same object, because the private maps are only filled here and never emptied.
 */
package com.privitro.new1;

import androidx.annotation.NonNull;

import ads.splash.SplashAdManager;
import com.privitro.zpinterstitialV2.InterstitialController;

import java.util.HashMap;
import java.util.Map;

public class AdCacheRegistry {
    /**
     * Plain HashMap, so a null tag is allowed and gets its own entry like any other key.
     */
    private static Map<String, AdWaterfall> entries = new HashMap<>();
    private static Map<String, InterstitialController> loaders = new HashMap<>();


    @NonNull
    public static SplashAdManager getSharedInstance() {
        // Created on the first call and returned unchanged on every later call.
        if (sharedInstance == null) {
            sharedInstance = new SplashAdManager();
        }

        return sharedInstance;
    }
    private static SplashAdManager sharedInstance;

    @NonNull
    public static AdWaterfall getEntry(String positionTag) {
        AdWaterfall entry = entries.get(positionTag);
        // A missing tag creates and stores a fresh waterfall, so callers never get null; for
        // example, two calls with "home" return one object.
        if (entry == null) {
            entry = new AdWaterfall();
            entries.put(positionTag, entry);
        }
        return entry;
    }

    @NonNull
    public static InterstitialController getLoader(String positionTag) {
        InterstitialController loader = loaders.get(positionTag);
        // Kept separate from entries, so one tag can have both an AdWaterfall and an
        // InterstitialController.
        if (loader == null) {
            loader = new InterstitialController();
            loaders.put(positionTag, loader);
        }
        return loader;
    }
}
