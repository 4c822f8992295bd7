/*
 * Models the reply to posting a comment: errno and errmsg strings, and data holding the points
 * earned, the new points total, and the created reply as a SonCommentBean.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;

/**
 * Reply of ApiService.postComment: the new reply and the points it earned.
 */
public class NewCommentItemBean extends SerializableBean {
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
         * point and total_point are separate ints, the same pair that StateBean.DataBean carries.
         */
        private int point;
        private int total_point;
        private SonCommentBean son_comment;

        public int getPoint() {
            return point;
        }

        public int getTotal_point() {
            return total_point;
        }

        public SonCommentBean getSon_comment() {
            return son_comment;
        }
    }
}
