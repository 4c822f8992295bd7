package com.lib.qiuqu.app.qiuqu.web.model;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;

/**
 * What BrowserActivity opens, passed as the Serializable extra "onject": the page url, its title
 * and, when the page can be shared, the share texts (the share button shows only with a share title).
 */
public class BrowserParams extends SerializableBean {
    /**
     * Each subclass declares its own serialVersionUID, because Java checks each class's value
     * separately when it deserialises.
     */
    private static final long serialVersionUID = 1L;
    private int type;
    private String url;
    private String title;
    private String shareTitle;
    private String shareImg;
    private String shareUrl;
    private String shareDesc;

    /**
     * A page without share texts.
     */
    public BrowserParams(int type, String url, String title) {
        this(type, url, title, null, null, null, null);
    }

    public BrowserParams(int type, String url, String title, String shareTitle, String shareImg, String shareUrl, String shareDesc) {
        this.type = type;
        this.url = url;
        this.title = title;
        this.shareTitle = shareTitle;
        this.shareImg = shareImg;
        this.shareUrl = shareUrl;
        this.shareDesc = shareDesc;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareDesc() {
        return shareDesc;
    }
}
