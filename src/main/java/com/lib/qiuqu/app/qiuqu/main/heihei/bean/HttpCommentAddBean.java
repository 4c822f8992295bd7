package com.lib.qiuqu.app.qiuqu.main.heihei.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;

/**
 * Reply of ApiService.sendComment, parsed from the raw JSON string.
 */
public class HttpCommentAddBean extends SerializableBean {
    /**
     * Held as text, so a numeric code in the JSON arrives as its decimal string.
     */
    private String errno;
    private String errmsg;

    public String getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
