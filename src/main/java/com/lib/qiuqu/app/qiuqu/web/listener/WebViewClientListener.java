package com.lib.qiuqu.app.qiuqu.web.listener;

import com.tencent.smtt.sdk.WebView;

/**
 * Page events X5WebView hands on to its screen.
 */
public interface WebViewClientListener {
    /** @return true if the screen took over the url */
    boolean shouldOverrideUrlLoading(WebView webView, String url);

    void onPageFinished(WebView webView, String url);
}
