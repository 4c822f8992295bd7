/*
 * Shows a page in an X5WebView with a progress bar, back, forward, home and exit buttons, an
 * address field, and share and bind-phone dialogs that the page can trigger. onCreate reads a
 * BrowserParams extra for the title, share data and start URL. bindViews then wires the controls,
 * and initWebView creates the web view, registers the JavaScript bridge and loads the page.
 * loadUrl appends a source marker and the stored user's sso value; currentUrl keeps the bare start
 * URL, so later reloads append the value current at that time. JsBridge parses page messages as
 * JSON and opens a dialog or another screen.
 */
package com.lib.qiuqu.app.qiuqu.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.PersonBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.ShareBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.dialog.logindialog.BindPhoneDialog;
import com.lib.qiuqu.app.qiuqu.utils.helper.GeTuiRouter;
import com.lib.qiuqu.app.qiuqu.utils.helper.CommentTextHelper;
import com.lib.qiuqu.app.qiuqu.web.model.BrowserParams;
import com.lib.qiuqu.app.qiuqu.web.listener.ChromeClientListener;
import com.lib.qiuqu.app.qiuqu.web.listener.WebViewClientListener;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebView;

import java.io.Serializable;

public class BrowserActivity extends BaseActivity {
    private X5WebView webView;
    private ViewGroup webContainer;
    private ImageButton backButton;
    private ImageButton forwardButton;
    private ImageButton exitButton;
    private ImageButton homeButton;
    private ImageButton moreButton;
    private Button goButton;
    private EditText urlEdit;
    /**
     * Alpha values on the 0–255 scale of ImageView.setAlpha(int): dimAlpha marks a navigation
     * button with nowhere to go, fullAlpha an active one.
     */
    private final int dimAlpha = 120;
    private final int fullAlpha = 255;
    /**
     * Start URL from the intent, without the suffixes loadUrl adds; it is null when no
     * BrowserParams arrived, and then loadUrl falls back to the fixed home URL. The JS bridge
     * check and the reloads both use it.
     */
    private String currentUrl;
    BrowserParams pageInfo;
    boolean[] optionFlags = new boolean[]{true, true, true, true, false, false, true};
    /**
     * ButterKnife.bind in onCreate fills these; btnBack1, btnForward1, btnHome1, btnExit1 and
     * btnMore are the same views that bindViews looks up again into the private button fields.
     */
    @Bind(R.id.btnBack1)
    ImageButton btnBack1;
    @Bind(R.id.btnExit1)
    ImageButton btnExit1;
    @Bind(R.id.btnForward1)
    ImageButton btnForward1;
    @Bind(R.id.btnHome1)
    ImageButton btnHome1;
    @Bind(R.id.btnMore)
    ImageButton btnMore;
    @Bind(R.id.logView1)
    TextView logView1;
    @Bind(R.id.top_loading)
    ProgressBar mProgressBar;
    @Bind(R.id.navigation1)
    LinearLayout navigation1;
    @Bind(R.id.tb_toolbar)
    Toolbar tbToolbar;
    @Bind(R.id.toolbar1)
    LinearLayout toolbar1;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.webView1)
    FrameLayout webView1;
    @Bind(R.id.tv_ok)
    TextView tvOk;
    @Bind(R.id.iv_ok)
    ImageView ivOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The SDK level is parsed from the string Build.VERSION.SDK; any exception is swallowed,
        // so a failure only skips the window flag.
        try {
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(0x01000000, 0x01000000);
            }
        } catch (Exception e) {

        }
        // The layout and binding must come before bindPageInfo, which writes to the bound tvTitle
        // and ivOk.
        setContentView(R.layout.activity_browser);
        ButterKnife.bind(this);
        // The extra key "onject" must match the key the starter uses. A missing or differently
        // typed extra leaves pageInfo and currentUrl null, and the title and share icon keep their
        // layout defaults.
        Serializable newObject = getIntent().getSerializableExtra("onject");
        if (newObject instanceof BrowserParams) {
            pageInfo = (BrowserParams) newObject;
            bindPageInfo(pageInfo);
            currentUrl = pageInfo.getUrl();
        } else {
            Log.e("msgs", "onCreate: 错误");
        }
        // webContainer is the same FrameLayout as the bound webView1; initWebView adds the web
        // view into it, so this lookup must come first.
        webContainer = (ViewGroup) findViewById(R.id.webView1);
        // bindViews runs before initWebView because onPageFinished calls updateNavigation, which
        // uses backButton, forwardButton and homeButton.
        bindViews();
        initWebView();
        Log.e("msg", "onCreate: url==" + currentUrl);
    }

    /**
     * The share icon is shown only when CommentTextHelper.isNullOrEmpty rejects the share title.
     * Its listener replaces the one ButterKnife set on iv_ok, so a tap opens ShareDialog2 instead
     * of reaching onViewClicked.
     */
    private void bindPageInfo(final BrowserParams info) {
        tvTitle.setText(info.getTitle());
        if (!CommentTextHelper.isNullOrEmpty(info.getShareTitle())) {
            ivOk.setVisibility(View.VISIBLE);
            ivOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The share URL fills both url and titleUrl; source type 4 and type 1 are
                    // fixed for pages opened here.
                    ShareBean shareBean = new ShareBean();
                    shareBean.setText(info.getShareDesc());
                    shareBean.setTitle(info.getShareTitle());
                    shareBean.setUrl(info.getShareUrl());
                    shareBean.setImgUrl(info.getShareImg());
                    shareBean.setTitleUrl(info.getShareUrl());
                    shareBean.setSource_type(4);
                    shareBean.setType(1);
                    ShareDialog2 shareDialog2 = new ShareDialog2(BrowserActivity.this);
                    shareDialog2.showDialog(ivOk, shareBean);
                }
            });
        }
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // The web view is built in code, sized to fill the container and given a JsBridge that
        // page scripts reach under the name AppCallBack.
        webView = new X5WebView(this, null);
        webContainer.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // 注册js调用
        webView.addJavascriptInterface(new JsBridge(), "AppCallBack");

        String url = currentUrl;
        webView.setX5WebCHromeLicent(new ChromeClientListener() {
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {

            }

            @Override
            public void onHideCustomView() {

            }

            // Returning false leaves alerts and confirms to the web view's default handling.
            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                return false;
            }

            @Override
            public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
                return false;
            }

            // At 100 the bar is hidden; below that it is shown again if hidden. The value is set
            // either way, so a new load after a finished one brings the bar back.
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    if (mProgressBar.getVisibility() != View.VISIBLE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                }
                mProgressBar.setProgress(newProgress);
            }
        });

        webView.setX5WebViewCLient(new WebViewClientListener() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                return false;
            }

            // The button states are refreshed after each finished page; below Jelly Bean the
            // buttons keep their initial look.
            @Override
            public void onPageFinished(WebView webView, String s) {
                if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.JELLY_BEAN) {
                    updateNavigation(webView);
                }
            }
        });
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
        loadUrl(url);
    }

    /**
     * querySuffix starts a query when the URL has none, and paramSuffix extends an existing one;
     * both end in "sso=" so the user's value can follow directly.
     */
    String querySuffix = "?source=app&sso=";
    String paramSuffix = "&source=app&sso=";

    /**
     * With a stored user whose sso is T, "/a" becomes "/a?source=app&sso=T" and "/a?id=2" becomes
     * "/a?id=2&source=app&sso=T". Without a user or sso, the URL ends in "sso=" with no value. A
     * null url loads the fixed home URL with no suffix.
     */
    private void loadUrl(String url) {
        Log.e("msg", "loadUrl: " + url);
        if (url == null) {
            webView.loadUrl("http://www.baidu.com");
        } else {
            PersonBean.DataBean user = UserSp.getUser(getApplicationContext());
            if (user != null && user.getSso() != null) {
                if (url.contains("?")) {
                    url = url + paramSuffix + user.getSso();
                } else {
                    url = url + querySuffix + user.getSso();
                }
            } else {
                if (url.contains("?")) {
                    url = url + paramSuffix;
                } else {
                    url = url + querySuffix;
                }
            }
            webView.loadUrl(url.toString());
        }
        Log.e("msg", "initWebView: url000000000==" + url);
    }

    /**
     * Dims back, forward and home, and keeps home disabled until updateNavigation sees a page
     * other than the home URL.
     */
    private void bindViews() {
        backButton = (ImageButton) findViewById(R.id.btnBack1);
        forwardButton = (ImageButton) findViewById(R.id.btnForward1);
        exitButton = (ImageButton) findViewById(R.id.btnExit1);
        homeButton = (ImageButton) findViewById(R.id.btnHome1);
        goButton = (Button) findViewById(R.id.btnGo1);
        urlEdit = (EditText) findViewById(R.id.editUrl1);
        moreButton = (ImageButton) findViewById(R.id.btnMore);
        // setAlpha is applied only from Jelly Bean, matching the SDK check in onPageFinished.
        if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.JELLY_BEAN) {
            backButton.setAlpha(dimAlpha);
            forwardButton.setAlpha(dimAlpha);
            homeButton.setAlpha(dimAlpha);
        }
        homeButton.setEnabled(false);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null && webView.canGoForward()) {
                    webView.goForward();
                }
            }
        });
        // Loads the typed text exactly as entered, without the suffixes loadUrl would add.
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = urlEdit.getText().toString();
                webView.loadUrl(url);
                webView.requestFocus();
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(BrowserActivity.this, "not completed", Toast.LENGTH_LONG).show();
            }
        });
        // On focus, when the web view has a URL, the field shows that URL, or is emptied on the
        // home URL. setText fires the watcher below first, so the go-button labels set here after
        // it are the ones that stay. On blur, the field shows the page title.
        urlEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    goButton.setVisibility(View.VISIBLE);
                    if (webView.getUrl() != null) {
                        if (webView.getUrl().equalsIgnoreCase("http://www.baidu.com")) {
                            urlEdit.setText("");
                            goButton.setText("首页");
                            goButton.setTextColor(0x6F0F0F0F);
                        } else {
                            urlEdit.setText(webView.getUrl());
                            goButton.setText("进入");
                            goButton.setTextColor(0x6F0000CD);
                        }
                    }
                } else {
                    goButton.setVisibility(View.GONE);
                    String title = webView.getTitle();
                    // A title longer than 14 characters is cut to its first 14 plus "...", so a
                    // 20-character title shows as 17 characters.
                    if (title != null && title.length() > 14) {
                        urlEdit.setText(title.subSequence(0, 14) + "...");
                    } else {
                        urlEdit.setText(title);
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
        urlEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Labels the go button by whether the field is empty; it runs on every edit, including
            // the setText calls in the focus listener.
            @Override
            public void afterTextChanged(Editable s) {
                String inputUrl = urlEdit.getText() != null ? urlEdit.getText().toString() : null;
                if (inputUrl == null || inputUrl.equalsIgnoreCase("")) {
                    goButton.setText("请输入网址");
                    goButton.setTextColor(0x6F0F0F0F);
                } else {
                    goButton.setText("进入");
                    goButton.setTextColor(0x6F0000CD);
                }
            }
        });
        // Loads the fixed home URL directly, so the page carries no source or sso suffix.
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null) {
                    webView.loadUrl("http://www.baidu.com");
                }
            }
        });
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the whole app process, not just this activity.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    /**
     * Back steps through web history while there is any and consumes the key; any other key, or
     * back with no history, goes to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.JELLY_BEAN) {
                updateNavigation(webView);
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result of 200 on request 1001 reloads the start URL through loadUrl, which appends the
        // sso value stored at that moment.
        if (resultCode == 200 && requestCode == 1001) {
            loadUrl(currentUrl);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Loads the URI of an intent delivered to this running instance; currentUrl stays the
        // original start URL.
        if (intent == null || webView == null || intent.getData() == null) {
            return;
        }
        webView.loadUrl(intent.getData().toString());
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Back and forward get full alpha when history allows that step and are dim otherwise. Home is
     * dimmed and disabled only when the URL equals the home URL ignoring case; any other URL, or
     * null, enables it.
     */
    private void updateNavigation(WebView webView) {
        if (webView.canGoBack()) {
            backButton.setAlpha(fullAlpha);
        } else {
            backButton.setAlpha(dimAlpha);
        }
        if (webView.canGoForward()) {
            forwardButton.setAlpha(fullAlpha);
        } else {
            forwardButton.setAlpha(dimAlpha);
        }
        if (webView.getUrl() != null && webView.getUrl().equalsIgnoreCase("http://www.baidu.com")) {
            homeButton.setAlpha(dimAlpha);
            homeButton.setEnabled(false);
        } else {
            homeButton.setAlpha(fullAlpha);
            homeButton.setEnabled(true);
        }
    }

    /**
     * Only returnIv is handled, by closing the activity. tv_ok clicks arrive here and do nothing,
     * and iv_ok's listener is replaced in bindPageInfo when a share title exists.
     */
    @OnClick({R.id.tv_ok, R.id.iv_ok, R.id.returnIv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.returnIv:
                finish();
                break;
        }
    }

    /**
     * Object exposed to page JavaScript as AppCallBack; callBack carries the annotation that
     * exposes it to scripts.
     */
    class JsBridge {
        @JavascriptInterface
        public void callBack(final String msg) {
            // The page calls in on the WebView's bridge thread; dialogs and screens start on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The message is handled only when the web view still exists and
                    // WebActivity.isTrustedPage accepts its current URL against currentUrl;
                    // otherwise it is dropped without a log.
                    if (webView != null && WebActivity.isTrustedPage(webView.getUrl(), currentUrl)) {
                        handleCallBack(msg);
                    }
                }
            });
        }

        /**
         * msg is parsed into GeTuiBean: type 11 opens the bind-phone dialog, type 14 opens
         * PersonShareDialog, and any other type goes to GeTuiRouter.startActivityFromBean.
         */
        private void handleCallBack(String msg) {
            // Any exception in the try, such as from malformed JSON or a non-numeric source_id, is
            // caught and only logged, so a bad message has no visible effect.
            try {
                Log.e("msg", "callBack: " + msg);
                Gson gson = new Gson();
                GeTuiBean bean = gson.fromJson(msg, GeTuiBean.class);
                if (bean.getType() == 11) {
                    new BindPhoneDialog().setCallBack(new BindPhoneDialog.CallBack() {
                        @Override
                        public void callBack(boolean isBind) {
                            // After a successful bind, the start URL is reloaded through loadUrl,
                            // which appends the user's sso as read at that point.
                            if (isBind) {
                                loadUrl(currentUrl);
                            }
                        }

                        @Override
                        public void setTitle(TextView tvTitle) {
                            if (tvTitle != null) {
                                tvTitle.setText("主人，绑定手机号\n就可以参加我们的活动啦~");
                            }
                        }
                    }).setTitleMessage("主人，绑定手机号\n就可以参加我们的活动啦~", "马上参加")
                            .show(BrowserActivity.this.getSupportFragmentManager(), "");
                } else if (bean.getType() == 14) {
                    ShareBean shareBean = new ShareBean();
                    shareBean.setText(bean.getShare_desc());
                    shareBean.setTitle(bean.getShare_title());
                    shareBean.setUrl(bean.getShare_url());
                    shareBean.setImgUrl(bean.getShare_img());
                    shareBean.setTitleUrl(bean.getShare_url());
                    // source_id arrives as a string and is parsed to an int here; the other share
                    // fields are copied as they come.
                    shareBean.setSource_id(Integer.parseInt(bean.getSource_id()));
                    shareBean.setSource_type(bean.getSource_type());
                    shareBean.setType(1);
                    PersonShareDialog dialog = new PersonShareDialog(BrowserActivity.this);
                    dialog.showDialog(shareBean);
                } else {
                    GeTuiRouter.startActivityFromBean(BrowserActivity.this,  bean);
                }
            } catch (Exception e) {
                Log.e("msg", "解析错误" + e.getMessage());
            }
        }
    }

}
