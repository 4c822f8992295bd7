package com.lib.qiuqu.app.qiuqu.web.listener;

/**
 * Download requests X5WebView hands on to its screen.
 */
public interface X5DownloadCallback {
    /**
     * contentLength is in bytes, as the response reported it.
     */
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
