package com.lib.qiuqu.app.qiuqu.web.listener;

import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebView;

/**
 * Chrome-client events X5WebView hands on to its screen.
 */
public interface ChromeClientListener {
    /**
     * customViewCallback is how the screen ends the custom view when it is done with it.
     */
    void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback);

    void onHideCustomView();

    /** @return true if handled */
    boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult);

    /** @return true if handled */
    boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult);

    /**
     * newProgress runs from 0 to 100.
     */
    void onProgressChanged(WebView webView, int newProgress);
}
