package com.wx.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView of the web pages (declared in their layouts).
 */
public class DWebview extends WebView {

    public DWebview(Context context) {
        super(context);
    }

    public DWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
