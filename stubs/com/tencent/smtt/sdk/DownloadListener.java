// Stand-in for Tencent X5's DownloadListener (a link the WebView cannot show is offered for download).
package com.tencent.smtt.sdk;

public interface DownloadListener {

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
