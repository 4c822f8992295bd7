package com.lib.qiuqu.app.qiuqu.web;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Plays a full match video page in an X5 WebView: extra "url", and the title the caller puts
 * under the empty key (MyActivity's "球迷精选"). Back steps back through the page history first.
 */
public class WebViewPlayVideo extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the required views are not found and
        // bind throws.
        setContentView(R.layout.activity_web_play_video);
        ButterKnife.bind(this);
        tvTitle.setText(getIntent().getStringExtra(""));
        // The pages need JavaScript and DOM storage. Wide viewport lets a page's own viewport
        // setting decide its width.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        // Links open in this view, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without a "url" extra the view stays blank and loadUrl is never called with null.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @OnClick(R.id.returnIv)
    public void onViewClicked() {
        // The top bar's back icon closes the screen at once and does not step back through the
        // page history the way the system back key does.
        finish();
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
