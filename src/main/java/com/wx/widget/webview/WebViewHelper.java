package com.wx.widget.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Receives the page events of one WebView (from its client); subclasses react to them.
 */
public class WebViewHelper {

    protected final WebView webView;

    public WebViewHelper(Activity activity, WebView webView) {
        this.webView = webView;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void stopLoading() {
        webView.stopLoading();
    }
}
