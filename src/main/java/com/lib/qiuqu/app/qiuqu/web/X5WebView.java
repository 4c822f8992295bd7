/*
 * A Tencent X5 WebView subclass that sets up its web settings when built and routes page,
 * JavaScript dialog, progress, fullscreen and download events through internal clients to optional
 * listeners set afterwards. Each internal client checks its listener for null on every event, so
 * listeners may be set or cleared at any time and default handling applies while none is set.
 * Fullscreen content is shown by swapping a layout container for the supplied view in the same
 * parent, and it is swapped back on hide.
 */
package com.lib.qiuqu.app.qiuqu.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.db.UserSp;
import com.lib.qiuqu.app.qiuqu.utils.helper.CommentTextHelper;
import com.lib.qiuqu.app.qiuqu.web.listener.ChromeClientListener;
import com.lib.qiuqu.app.qiuqu.web.listener.WebViewClientListener;
import com.lib.qiuqu.app.qiuqu.web.listener.X5DownloadCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebView extends WebView{

    /**
     * These stay null until the matching setter runs; every forwarding call guards against null.
     */
    private WebViewClientListener pageCallback;
    private ChromeClientListener chromeCallback;
    private X5DownloadCallback downloadCallback;


    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initializers such as urlLoadingClient run after super returns and before this
        // line, so the client passed here is already built.
        this.setWebViewClient(urlLoadingClient);
        initWebSettings();
        this.getView().setClickable(true);
        // initListeners runs last, and its setWebViewClient call replaces urlLoadingClient with
        // pageClient, so pageClient is the client in effect after construction.
        initListeners();
    }

    public X5WebView(Context context) {
        this(context,null);
        this.setBackgroundColor(85621);
    }



    private void initListeners() {
        this.setWebChromeClient(chromeClient);
        this.setWebViewClient(pageClient);
        this.setDownloadListener(downloadListener);
    }

    private void initWebSettings() {
        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        // With multiple windows off, pages that ask for a new window load in this same view.
        settings.setSupportMultipleWindows(false);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置不用缓存
    }

    private WebViewClient urlLoadingClient = new  WebViewClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading every requested URL here and returning true keeps navigation inside this
            // view instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }
    };
    /**
     * WebViewClient主要帮助WebView处理各种通知、请求事件的
     */
    WebViewClient pageClient =  new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The listener gets the first chance; a true result marks the URL as handled and skips
            // the default handling below.
            if (pageCallback!=null&&pageCallback.shouldOverrideUrlLoading(view,url)){
                return true;
            }
            UserSp.getUser(getContext());
            if (!CommentTextHelper.isNullOrEmpty(url)&&url.startsWith("javascript")){
            }
            Log.e("msg","shouldOverrideUrlLoading: url===="+url);
            return super.shouldOverrideUrlLoading(view, url);
        }
        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            // super runs first, so the listener is notified after the default finish handling.
            if (pageCallback!=null)pageCallback.onPageFinished(webView,s);
        }
    };
    /**
     * WebChromeClient主要帮助WebView处理Javascript的对话框、网站图标、网站title、加载进度等
     */
    WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int progress) {
            super.onProgressChanged(webView, progress);
            if (chromeCallback!=null)chromeCallback.onProgressChanged(webView,progress);
        }

        @Override
        public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
            return chromeCallback!=null?chromeCallback.onJsAlert(webView,s,s1,jsResult):super.onJsAlert(null, s, s1, jsResult);
        }

        @Override
        public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
            if (chromeCallback!=null){
                // A listener that returns false still gets the default confirm handling, so it can
                // observe a confirm without taking it over.
                if (chromeCallback.onJsConfirm(webView,s,s1,jsResult)){
                    return true;
                }else return super.onJsConfirm(webView,s,s1,jsResult);
            }
            else return super.onJsConfirm(webView,s,s1,jsResult);

        }

        // Fullscreen state shared by onShowCustomView and onHideCustomView; despite its name,
        // customViewParent holds the removed container, not a parent.
        View customView;
        View customViewParent;
        IX5WebChromeClient.CustomViewCallback customViewCallback;
        /**
         * 处理html全屏显示
         */
        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            /** 用全屏视图替换原视图 */
            FrameLayout normalView = (FrameLayout) findViewById(R.id.web_filechooser);
            // Requires a FrameLayout with id web_filechooser inside this view. Example: parent P
            // holds container C; after the swap, P holds the fullscreen view V, added at the end
            // of its children, and C is kept so that onHideCustomView can restore it.
            ViewGroup viewGroup = (ViewGroup) normalView.getParent();
            viewGroup.removeView(normalView);
            viewGroup.addView(view);

            customView = view;
            customViewParent = normalView;
            customViewCallback = callback;

            if (chromeCallback!=null)chromeCallback.onShowCustomView(view,callback);
        }

        @Override
        public void onHideCustomView() {
            /** 退出全屏时恢复原视图 */
            if (customViewCallback != null) {
                // The engine is told the custom view is gone before the views are swapped back,
                // and the callback is cleared so a repeated hide does not notify it twice.
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }

            if (customView != null) {
                // Reverses the swap by removing the fullscreen view from its current parent and
                // putting the saved container back in that parent.
                ViewGroup viewGroup = (ViewGroup) customView.getParent();
                viewGroup.removeView(customView);
                viewGroup.addView(customViewParent);
            }

            if (chromeCallback!=null)chromeCallback.onHideCustomView();
        }

    };


    DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
            // When no callback is set, the download event is dropped.
            if (downloadCallback!=null)downloadCallback.onDownloadStart(s,s1,s2,s3,l);
        }
    };

    /**
     * Passing null turns off download forwarding; the same holds for the two setters below.
     */
    public void setX5DownLoadListener(X5DownloadCallback downloadCallback){
        this.downloadCallback=downloadCallback;
    }

    public void setX5WebCHromeLicent(ChromeClientListener chromeClientListener){
        this.chromeCallback = chromeClientListener;
    }
    public void setX5WebViewCLient(WebViewClientListener webViewClientListener){
        this.pageCallback = webViewClientListener;
    }

}
