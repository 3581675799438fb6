/*
 * Opens one web page with JavaScript enabled and titles the toolbar with each page's title once it
 * finishes loading. The address comes from the webUrl extra, and without it nothing loads. pageFor
 * swaps a listed outside address for the shipped page at the same index. The WebView is destroyed
 * along with the activity.
 */
package com.vallelia.cleaner;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.anxin.clean.expert.speed.R;
import com.cc.base.BaseActivity;

import java.util.Arrays;
import java.util.List;

/**
 * Shows the web page named by the extra "webUrl". The addresses listed in web_outside_urls are
 * shown from the pages shipped with the app (web_shipped_pages, same order).
 */
public class WebActivity extends BaseActivity {

    private WebView webView;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_web;
    }

    @Override
    protected void initWidget() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps followed links inside this view, so the title below tracks
        // each page reached.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                toolbar.setTitle(view.getTitle());
            }
        });
        String url = getIntent().getStringExtra("webUrl");
        if (url != null) {
            webView.loadUrl(pageFor(url));
        }
    }

    private String pageFor(String url) {
        List<String> outside = Arrays.asList(getResources().getStringArray(R.array.web_outside_urls));
        int index = outside.indexOf(url);
        // For example, a URL at index 1 of web_outside_urls loads entry 1 of web_shipped_pages,
        // and an unlisted URL loads unchanged. The shipped array must be at least as long, or a
        // listed URL past its end throws.
        return index < 0 ? url : getResources().getStringArray(R.array.web_shipped_pages)[index];
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
