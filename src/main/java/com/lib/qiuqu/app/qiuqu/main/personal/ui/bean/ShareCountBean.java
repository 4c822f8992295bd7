/*
 * Models the reply to recording a share: a string errno, and data holding one int point. There are
 * no setters, so it is read-only.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;

/**
 * Reply of ApiService.addShare.
 */
public class ShareCountBean extends SerializableBean {
    private String errno;
    private DataBean data;

    public String getErrno() {
        return errno;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends SerializableBean {
        private int point;

        public int getPoint() {
            return point;
        }
    }
}
