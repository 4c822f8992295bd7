package com.lib.qiuqu.app.qiuqu.web.bean;

/**
 * The bean-package name of the browser parameters; a web.model.BrowserParams, so BrowserActivity accepts it.
 */
public class BrowserParams extends com.lib.qiuqu.app.qiuqu.web.model.BrowserParams {
    private static final long serialVersionUID = 1L;

    /**
     * All share texts are left null.
     */
    public BrowserParams(int type, String url, String title) {
        super(type, url, title);
    }

    /**
     * All seven values pass unchanged to web.model.BrowserParams.
     */
    public BrowserParams(int type, String url, String title, String shareTitle, String shareImg, String shareUrl, String shareDesc) {
        super(type, url, title, shareTitle, shareImg, shareUrl, shareDesc);
    }
}
