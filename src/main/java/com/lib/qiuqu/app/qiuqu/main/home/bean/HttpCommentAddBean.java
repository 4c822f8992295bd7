/*
 * Holds an int data payload with an errno code and errmsg text, as a serializable response.
 */
package com.lib.qiuqu.app.qiuqu.main.home.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;

public class HttpCommentAddBean extends SerializableBean {
    public int data;
    public String errmsg;
    public int errno;
}
