/*
 * Response envelope holding a server error code and message as strings.
 */
package com.lib.qiuqu.app.qiuqu.main.selected.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;

public class HttpBean extends SerializableBean {

    public String errno;
    public String errmsg;
}
