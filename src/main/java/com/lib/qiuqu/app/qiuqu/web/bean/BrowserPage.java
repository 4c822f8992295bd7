package com.lib.qiuqu.app.qiuqu.web.bean;

import com.lib.qiuqu.app.qiuqu.web.model.BrowserParams;

/**
 * A plain page (no share texts) for BrowserActivity.
 */
public class BrowserPage extends BrowserParams {
    private static final long serialVersionUID = 1L;

    /**
     * Same fields as BrowserParams, with every share text null.
     */
    public BrowserPage(int type, String url, String title) {
        super(type, url, title);
    }
}
