/*
 * Hosts a web page in a WebView, loading the Intent's URL with source=app and, when UserSp holds a
 * user, that user's sso appended. When the Intent carries a description, the top-right button
 * becomes a share button that builds a ShareBean for ShareDialog2. Pages call in through an object
 * registered as AppCallBack. Each call moves to the UI thread and is dropped unless the current
 * page's host matches the starting URL's host. It is then parsed with Gson into a GeTuiBean that
 * opens a phone-binding dialog, a share dialog or another screen. A successful bind and a 1001/200
 * activity result both reload the page to pick up the current sso.
 */
package com.lib.qiuqu.app.qiuqu.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lib.qiuqu.app.qiuqu.R;
import com.lib.qiuqu.app.qiuqu.getui.GeTuiBean;
import com.lib.qiuqu.app.qiuqu.main.BaseActivity;
import com.lib.qiuqu.app.qiuqu.main.db.UserSp;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.PersonShareDialog;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.ShareDialog2;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.ShareBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.dialog.logindialog.BindPhoneDialog;
import com.lib.qiuqu.app.qiuqu.utils.helper.CommentTextHelper;
import com.lib.qiuqu.app.qiuqu.utils.helper.GeTuiRouter;

/**
 * 自定义加载的页面
 */
public class WebActivity extends BaseActivity {

    public static String KEY_TITLE = "title";
    public static String url_title = "a";
    public static String KEY_SHARE_IMG = "share_img";
    public static String KEY_DESC = "desc";
    /**
     * KEY_URL and KEY_WEB_URL hold the same text, so either key reads the same Intent extra.
     */
    public static String KEY_URL = "url";
    public static String KEY_WEB_URL = "url";
    /**
     * Set once in onCreate; reloads, the share button and the host check in JsBridge all read this
     * field.
     */
    String url = "";
    @Bind(R.id.top_loading)
    ProgressBar mProgressBar;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.tv_ok)
    TextView tv_ok;
    private WebSettings webSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Binding must happen before initWebView and the title setup, which read webView,
        // mProgressBar, tv_ok and tvTitle.
        ButterKnife.bind(this);
        initWebView();
        url = getIntent().getStringExtra(KEY_WEB_URL);
        final String title = getIntent().getStringExtra(WebActivity.KEY_TITLE);
        final String desc = getIntent().getStringExtra(KEY_DESC);
        final String shareImg = getIntent().getStringExtra(WebActivity.KEY_SHARE_IMG);
        // The share button is shown only when CommentTextHelper reports desc as neither null nor
        // empty; otherwise tv_ok is left as the layout defines it.
        if(!CommentTextHelper.isNullOrEmpty(desc)){
            tv_ok.setText("");
            tv_ok.setBackgroundResource(R.mipmap.icon_nav_share2);
            tv_ok.setVisibility(View.VISIBLE);
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareBean shareBean = new ShareBean();
                    shareBean.setText(desc);
                    shareBean.setTitle(title);
                    // url is read from the field when the button is clicked, not when the listener
                    // is created.
                    shareBean.setUrl(url);
                    shareBean.setImgUrl(shareImg);
                    shareBean.setTitleUrl(url);
                    shareBean.setSource_type(4);
                    shareBean.setType(1);
                    new ShareDialog2(WebActivity.this).showDialog(tv_ok,shareBean);
                }
            });
        }
        tvTitle.setText(title);


        // Page script reaches JsBridge as AppCallBack; only its @JavascriptInterface method is
        // exposed.
        webView.addJavascriptInterface(new JsBridge(), "AppCallBack");
        if (UserSp.getUser(getApplicationContext()) != null) {

            // The query is added with a leading question mark, e.g. url x with sso s loads
            // x?source=app&sso=s.
            webView.loadUrl(url + "?source=app&sso=" + UserSp.getUser(getApplicationContext()).getSso());
        } else
            webView.loadUrl(url + "?source=app");

    }

    private void initWebView() {
        webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        //设置不用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //开启JS支持
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);//开启DOM存储
        webSettings.setAllowFileAccess(true);//允许读取本地的文件
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);

        // PageClient overrides nothing, so links load inside this WebView rather than in an
        // external browser.
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar hides; at any other value, say 40, it is shown if hidden, and the
                // line below sets it to 40.
                if (newProgress == 100) {
                    // 网页加载完成
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    // 加载中
                    if (mProgressBar.getVisibility() != View.VISIBLE)
                        mProgressBar.setVisibility(View.VISIBLE);
                }
                mProgressBar.setProgress(newProgress);

            }
        });
    }

    // 使用默认行为，在当前WebView内加载页面
    class PageClient extends WebViewClient {
    }

    // 只接受与最初加载页面同一主机的页面调用
    public static boolean isTrustedPage(String pageUrl, String startUrl) {
        // Null input, or a page URL with no host, gives false; only the hosts are compared,
        // ignoring case, so scheme, path and query do not matter.
        if (pageUrl == null || startUrl == null) return false;
        String pageHost = Uri.parse(pageUrl).getHost();
        return pageHost != null && pageHost.equalsIgnoreCase(Uri.parse(startUrl).getHost());
    }

    @OnClick(R.id.returnIv)
    public void onViewClicked() {
        // Closes the screen at once, without stepping back through the WebView's history.
        finish();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and the field cleared, and the callback runnable checks for
        // null. A page call queued to the UI thread after this therefore does nothing.
        super.onDestroy();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 with result 200 reloads. With no stored user, this path loads url
        // without the source parameter.
        if (resultCode ==200&&requestCode ==1001){
            if (null != UserSp.getUser(getApplicationContext())) {

                webView.loadUrl(url + "?source=app&sso=" + UserSp.getUser(getApplicationContext()).getSso());
            } else
                webView.loadUrl(url);
        }
    }

    /**
     * Its methods run on a background thread owned by the WebView, so view work is passed to the
     * UI thread.
     */
    class JsBridge {

        /**
         * @param jsonString GeTuiBean格式的JSON
         */
        @JavascriptInterface
        public void callBack(final String jsonString) {
            // The page calls in on the WebView's bridge thread; dialogs and screens start on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The check runs when the runnable executes, so it compares the page URL at
                    // that moment with the starting url.
                    if (webView != null && isTrustedPage(webView.getUrl(), url)) {
                        handleCallBack(jsonString);
                    }
                }
            });
        }

        private void handleCallBack(String jsonString) {
            try {
                Log.e("msg", "callBack: " + jsonString);
                Gson gson = new Gson();
                // Malformed JSON, or a null bean that then fails at getType, ends in the catch
                // below.
                GeTuiBean bean = gson.fromJson(jsonString, GeTuiBean.class);
                if (bean.getType() == 11) {
                    // On a successful bind the page reloads, so its URL carries the sso of the
                    // user now stored.
                    new BindPhoneDialog().setCallBack(new BindPhoneDialog.CallBack() {
                        @Override
                        public void callBack(boolean success) {
                            if (success) {
                                if (null != UserSp.getUser(getApplicationContext())) {

                                    webView.loadUrl(url + "?source=app&sso=" + UserSp.getUser(getApplicationContext()).getSso());
                                } else
                                    webView.loadUrl(url + "?source=app");
                            }
                        }

                        @Override
                        public void setTitle(TextView title) {
                            // The dialog may pass a null TextView; the same text is also supplied
                            // through setTitleMessage.
                            if (title!=null){
                                title.setText("主人，绑定手机号\n" +
                                        "就可以参加我们的活动啦~");
                            }
                        }
                    }).setTitleMessage("主人，绑定手机号\n" +
                            "就可以参加我们的活动啦~","马上参加").show(WebActivity.this.getSupportFragmentManager(), "");
                } else if (bean.getType() == 14) {
                    ShareBean shareBean = new ShareBean();
                    shareBean.setText(bean.getShare_desc());
                    shareBean.setTitle(bean.getShare_title());
                    shareBean.setUrl(bean.getShare_url());
                    shareBean.setImgUrl(bean.getShare_img());
                    shareBean.setTitleUrl(bean.getShare_url());
                    // source_id arrives as a string; a non-numeric value throws here, and the
                    // share dialog is not shown.
                    shareBean.setSource_id(Integer.parseInt(bean.getSource_id()));
                    shareBean.setSource_type(bean.getSource_type());
                    shareBean.setType(1);
                    new PersonShareDialog(WebActivity.this).showDialog(shareBean);
                } else {
                    // Any other type is routed by GeTuiRouter, which receives the whole bean.
                    GeTuiRouter.startActivityFromBean(WebActivity.this, bean);
                }
            } catch (Exception e) {
                // Any exception while parsing or routing is only logged, so a failed message
                // leaves the screen as it was.
                Log.e("msg", "解析错误" + e.getMessage());
            }

        }
    }
}
