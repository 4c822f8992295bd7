/*
 * Carries what one share action needs: the text, image and links to send, the source item
 * (source_id and source_type), and the flags type, share_type, share_qiumi_type and is_love. Every
 * field has both a getter and a setter. Whoever builds it must set each value the share uses,
 * because an unset int stays 0 and an unset string stays null.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;

/**
 * What a share dialog shares (built by the screens, not parsed).
 */
public class ShareBean extends SerializableBean {
    private int type;
    private String share_type;
    private int share_qiumi_type;
    private int source_id;
    private int source_type;
    /**
     * is_love is an int rather than a boolean, so 0 is its unset value.
     */
    private int is_love;
    private String title;
    private String text;
    private String imgUrl;
    /**
     * titleUrl and url are separate fields, so the title link and the main link can hold different
     * addresses.
     */
    private String titleUrl;
    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getShare_type() {
        return share_type;
    }

    public void setShare_type(String share_type) {
        this.share_type = share_type;
    }

    public int getShare_qiumi_type() {
        return share_qiumi_type;
    }

    public void setShare_qiumi_type(int share_qiumi_type) {
        this.share_qiumi_type = share_qiumi_type;
    }

    public int getSource_id() {
        return source_id;
    }

    public void setSource_id(int source_id) {
        this.source_id = source_id;
    }

    public int getSource_type() {
        return source_type;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public int getIs_love() {
        return is_love;
    }

    public void setIs_love(int is_love) {
        this.is_love = is_love;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
