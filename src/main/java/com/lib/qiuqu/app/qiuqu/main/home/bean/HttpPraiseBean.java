/*
 * Holds the reply of the praise request, which carries only an error code string.
 */
package com.lib.qiuqu.app.qiuqu.main.home.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;

/**
 * Reply of ApiService.praise.
 */
public class HttpPraiseBean extends SerializableBean {
    private String errno;

    public String getErrno() {
        return errno;
    }
}
