/*
 * Hosts a web shopping page in a DWebview whose start URL comes from AdUtils. findView wires the
 * title and back icon and installs a WebViewHelper subclass, wrapped by ShopWebViewClient, that
 * hands a login page to an external app and manages history. Loading happens at once, or under
 * HomeActivity when the tab becomes visible. Back presses walk web history, a second press within
 * two seconds returns to the start URL, and onDestroy releases the view.
 */
package com.vallelia.cleaner.fragment.shop.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.anxin.clean.expert.speed.R;
import com.privitro.new1.AdSourceSets;
import com.privitro.utils.AdUtils;
import com.vallelia.cleaner.HomeActivity;
import com.vallelia.cleaner.ShopActivity;
import com.su.bs.ui.fragment.BaseFeaturesFragment;
import com.wx.widget.webview.DWebview;
import com.wx.widget.webview.WebSettingsHelper;
import com.wx.widget.webview.WebViewHelper;

import app.EventLogger;
import app.config.ConfigManager;
import app.helper.ActivityHelper;
import app.webview.ShopWebViewClient;

/**
 * 购物fragment
 */
public class ShopFragment extends BaseFeaturesFragment {

    private static final String TAG = "";
    private DWebview webView;
    private WebViewHelper webViewHelper;
    private WebSettingsHelper mWebSettings;
    private TextView tvTitle;
    private ImageView ivBack;

    /**
     * Zero means no back press has been handled yet, so the first one always goes back.
     */
    private long lastBackPressedTime = 0;
    /**
     * Start page: loaded by loadUrl and refresh, and compared in onPageFinished to clear history.
     */
    private String mUrl;


    private void loadUrl() {
        // Loads only while the view has no URL, so repeated visibility changes do not reload a
        // page already open.
        if (webView != null && TextUtils.isEmpty(webView.getUrl())) {
            webView.loadUrl(mUrl);
        }
    }

    @Override
    protected void findView(View view, Bundle savedInstanceState) {
        super.findView(view, savedInstanceState);

        webView = view.findViewById(R.id.web_shop);
        tvTitle = view.findViewById(R.id.tv_shop_title);
        ivBack = view.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon first tries web history and finishes the activity only when nothing is
                // left to go back to.
                if (!onBackPressed()) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }
        });
        // Newlines are stripped so the configured tab name fits on one title line.
        tvTitle.setText(ConfigManager.INSTANCE.getConfig().getCommon().shopTabName.replace("\n", ""));
        mUrl = AdUtils.getUrl("ShopMainPage", 0, AdSourceSets.H5_SOURCES);

        webViewHelper = new WebViewHelper(getActivity(), webView) {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Hand the Taobao login page over to the Taobao app
                if (!TextUtils.isEmpty(url) && url.contains("login.m.taobao.com")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setPackage("com.taobao.taobao");
                    try {
                        ShopFragment.this.startActivity(intent);
                        // Loading stops only after startActivity succeeds; if no activity handles
                        // the intent it throws, the exception is ignored and the page keeps
                        // loading here.
                        webViewHelper.stopLoading();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // If AdUtils gave no URL, the first finished page becomes the start page.
                if (mUrl == null) {
                    mUrl = url;
                }
                // Clearing history at the start page makes canGoBack false there, so onBackPressed
                // returns false and the icon hides outside ShopActivity.
                if (TextUtils.equals(mUrl, url)) {
                    if (ShopFragment.this.webView != null) {
                        ShopFragment.this.webView.clearHistory();

                    }
                }
                // In ShopActivity the icon stays visible because, with no history, it finishes the
                // activity.
                if (ShopFragment.this.getActivity() instanceof ShopActivity) {
                    ivBack.setVisibility(View.VISIBLE);
                } else if (view.canGoBack()) {
                    ivBack.setVisibility(View.VISIBLE);
                } else {
                    ivBack.setVisibility(View.GONE);
                }

            }
        };
        ShopWebViewClient webClient = new ShopWebViewClient(getActivity(), webViewHelper);
        webView.setWebViewClient(webClient);
        mWebSettings = WebSettingsHelper.create(getActivity());
        mWebSettings.apply(webView);

        // Under HomeActivity the page loads when the tab becomes visible, through
        // setUserVisibleHint, or here when the tab was made visible before its view existed.
        if (!(getActivity() instanceof HomeActivity) || isVisible) {
            loadUrl();
        }
    }


    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            long curTime = System.currentTimeMillis();
            // Example: a press at 10000 ms goes back; one at 11500 ms (1500 ≤ 2000) reloads mUrl,
            // and since the time is stored on every handled press, one at 12500 ms reloads again.
            if (lastBackPressedTime != 0 && curTime - lastBackPressedTime <= 2000) {
                //回到首页
                webView.loadUrl(mUrl);
            } else {
                //返回上一页
                webView.goBack();
            }
            lastBackPressedTime = curTime;
            return true;
        }
        // False lets the caller handle back, as the icon's listener does by finishing the
        // activity.
        return false;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_shop;
    }

    @Override
    protected String getSdkName() {
        return "Shop";
    }

    @Override
    public void onDestroy() {
        // The fields are nulled after destroy so later calls to loadUrl, refresh or onBackPressed
        // find no view and do nothing.
        if (webView != null) {
            webView.destroy();
            webViewHelper = null;
            mWebSettings = null;
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void refresh() {
        // Unlike loadUrl, this reloads the start page even when a page is already open.
        if (webView != null && !TextUtils.isEmpty(mUrl)) {
            webView.loadUrl(mUrl);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadUrl();
        }
        // Under HomeActivity the pager's swiping is turned off while this tab is visible and
        // turned back on when it is hidden.
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setViewPagerScrollEnabled(!isVisibleToUser);
        }
        // Each time the tab is shown, ActivityHelper.setup runs and a show event is logged with
        // the cleaned tab name.
        if (isVisibleToUser) {
            ActivityHelper.setup(getActivity());
            EventLogger.logEvent("Shopping_Page_Show", "Name=" + ConfigManager.INSTANCE.getConfig().getCommon().shopTabName.replace("\n", ""), "FromSource=TabLayout");
        }
    }
}
