package com.wx.widget.webview;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The settings a web page needs: JavaScript and DOM storage on, the page fitted to the width.
 */
public class WebSettingsHelper {

    private WebSettingsHelper() {
    }

    public static WebSettingsHelper create(Context context) {
        return new WebSettingsHelper();
    }

    public void apply(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
