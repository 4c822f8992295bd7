package com.lib.qiuqu.app.qiuqu.getui;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;

/**
 * 推送/JS回调/广告的跳转数据; GeTuiRouter routes it by type (1 web, 2 news, 3 video info, 4 match
 * video, 5 heihei, 6/7 home, 9 system messages, 10 points, 11 bind phone, 12 login; 14 = share in
 * the web pages). Parsed by Gson from the push payload and the pages' JS callbacks.
 */
public class GeTuiBean extends SerializableBean {
    /**
     * Field names match the JSON keys, since Gson maps by field name; renaming a field leaves it
     * unset.
     */
    private int type;
    private String source_id;
    private String title;
    /**
     * Has no setter, so it is set only by the full constructor or by parsing; it is 0 when the
     * JSON omits it.
     */
    private int source_type;
    private String share_url;
    private String share_title;
    private String share_img;
    private String share_desc;

    /**
     * Gson uses this no-argument constructor when one exists.
     */
    public GeTuiBean() {
    }

    /**
     * Builds a route locally with every field given, without going through parsing.
     */
    public GeTuiBean(int type, String source_id, String title, int source_type, String share_url,
                     String share_title, String share_img, String share_desc) {
        this.type = type;
        this.source_id = source_id;
        this.title = title;
        this.source_type = source_type;
        this.share_url = share_url;
        this.share_title = share_title;
        this.share_img = share_img;
        this.share_desc = share_desc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSource_id() {
        return source_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSource_type() {
        return source_type;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_img() {
        return share_img;
    }

    public String getShare_desc() {
        return share_desc;
    }
}
