/*
 * Models a user reply: errno and errmsg strings, and data holding the user's profile.
 * LoginActivity also receives this type from ApiService.login, checks errno against "200", and
 * saves getData() through UserSp. Setters exist only for is_push, point, total_point and is_sign,
 * so only those four can be changed after the reply is read.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;

/**
 * Reply of ApiService.register / bindPhone / resetPassword / updateUserInfo; DataBean is the stored user.
 */
public class PersonBean extends SerializableBean {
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
        private String user_id;
        private String user_name;
        private String user_phone;
        private String user_avatar;
        private int user_sex;
        /**
         * LoginActivity.onActivityResult closes the login screen when the stored user's sso is
         * non-empty, so this field decides whether a stored user counts as signed in.
         */
        private String sso;
        private String ispwd;
        private String is_push;
        private int point;
        /**
         * total_point and is_sign have setters but no getters in this class.
         */
        private int total_point;
        private int is_sign;

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public int getUser_sex() {
            return user_sex;
        }

        public String getSso() {
            return sso;
        }

        public String getIspwd() {
            return ispwd;
        }

        public String getIs_push() {
            return is_push;
        }

        public void setIs_push(String is_push) {
            this.is_push = is_push;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public void setTotal_point(int total_point) {
            this.total_point = total_point;
        }

        public void setIs_sign(int is_sign) {
            this.is_sign = is_sign;
        }
    }
}
