/*
 * Models the reply with the user's counters: a string errno, and data with subscription, comment
 * and message counts, a sign flag and total points. The subscription and comment counts have
 * setters, so they can be changed after the reply is read.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;

/**
 * Reply of ApiService.getSubCount: the user's counters.
 */
public class SubCountBean extends SerializableBean {
    private String errno;
    private DataBean data;

    public String getErrno() {
        return errno;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends SerializableBean {
        private int subscribecount;
        private int commentcount;
        private int messagecount;
        private int is_sign;
        /**
         * total_point is a String here, while PersonBean.DataBean and StateBean.DataBean keep it
         * as an int, so convert it before combining them.
         */
        private String total_point;

        public int getSubscribecount() {
            return subscribecount;
        }

        public void setSubscribecount(int subscribecount) {
            this.subscribecount = subscribecount;
        }

        public int getCommentcount() {
            return commentcount;
        }

        public void setCommentcount(int commentcount) {
            this.commentcount = commentcount;
        }

        public int getMessagecount() {
            return messagecount;
        }

        public int getIs_sign() {
            return is_sign;
        }

        public String getTotal_point() {
            return total_point;
        }
    }
}
