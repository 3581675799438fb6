/*
 * WebViewClient that runs the default page-start and page-finish handling and then passes each
 * event to the WebViewHelper.
 */
package app.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wx.widget.webview.WebViewHelper;

/**
 * The shop page's WebView client: hands each page start and finish to the helper.
 */
public class ShopWebViewClient extends WebViewClient {

    private final WebViewHelper helper;

    public ShopWebViewClient(Activity activity, WebViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // super runs first, so the helper acts after the default handling.
        super.onPageStarted(view, url, favicon);
        helper.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        helper.onPageFinished(view, url);
    }
}
