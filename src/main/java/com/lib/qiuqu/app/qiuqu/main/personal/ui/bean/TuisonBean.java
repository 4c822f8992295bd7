/*
 * Holds the reply to a push switch request: errno and errmsg as strings, with no data payload.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;

/**
 * Reply of ApiService.switchPush.
 */
public class TuisonBean extends SerializableBean {
    private String errno;
    private String errmsg;

    public String getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
