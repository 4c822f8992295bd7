// Stand-in for Tencent X5's WebViewClient: page events of the X5 WebView stand-in (which forwards
// the framework client's events here). Defaults: let the WebView load the URL, nothing on finish.
package com.tencent.smtt.sdk;

public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }
}
