// Stand-in for Tencent X5's IX5WebChromeClient; only its CustomViewCallback (tell the page that
// fullscreen video was left) is used.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {

    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
