/*
 * Holds the reply of the sign request: an error code and message, plus data.point, a read-only int
 * returned by the server.
 */
package com.lib.qiuqu.app.qiuqu.main.home.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;

/**
 * Reply of ApiService.sign.
 */
public class UserSign extends SerializableBean {
    private String errno;
    private String errmsg;
    private DataBean data;

    public String getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends SerializableBean {
        /**
         * point stays 0 if the parser sets nothing.
         */
        private int point;

        public int getPoint() {
            return point;
        }
    }
}
