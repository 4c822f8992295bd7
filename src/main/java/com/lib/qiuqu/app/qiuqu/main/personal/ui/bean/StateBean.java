/*
 * Models the reply to a write call: errno and errmsg strings, and data with the ints point and
 * total_point, the same pair that NewCommentItemBean.DataBean holds.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;

/**
 * Reply of the write calls (subscribe, collect, save...): errmsg tells the new state.
 */
public class StateBean extends SerializableBean {
    private String errno;
    private String errmsg;
    /**
     * This stays null if the reply carries no data, so check it before reading the points.
     */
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
        private int point;
        private int total_point;

        public int getPoint() {
            return point;
        }

        public int getTotal_point() {
            return total_point;
        }
    }
}
