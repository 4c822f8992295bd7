/*
 * Holds one page of a comment list. Each listdata row has the comment's id, author, text, time,
 * praise count and own praise flag, and may carry parent_comment, which gives the author and text
 * of the comment it answers. Only praise_count and is_praise have setters, so a row's count and
 * flag can be changed in place without fetching the list again.
 */
package com.lib.qiuqu.app.qiuqu.main.home.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;

import java.util.List;

/**
 * A comment list as shown in MoreCommentActivity.
 */
public class HttpCommentBean extends SerializableBean {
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
        private List<ListdataBean> listdata;

        public List<ListdataBean> getListdata() {
            return listdata;
        }

        public static class ListdataBean extends SerializableBean {
            /**
             * Here comment_id and add_time are strings, while NewCommentBean and AllCommentBean
             * keep the same names as ints, so values can't be passed between them unconverted.
             */
            private String comment_id;
            private String user_name;
            private String user_avatar;
            private String comment_content;
            private String add_time;
            private String praise_count;
            private int is_praise;
            /**
             * parent_comment is a separate object that stays null when the parser sets nothing, so
             * a caller must check it before reading the user name or content.
             */
            private Parent_commentBean parent_comment;

            public String getComment_id() {
                return comment_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public String getComment_content() {
                return comment_content;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getPraise_count() {
                return praise_count;
            }

            public void setPraise_count(String praise_count) {
                this.praise_count = praise_count;
            }

            public int getIs_praise() {
                return is_praise;
            }

            public void setIs_praise(int is_praise) {
                this.is_praise = is_praise;
            }

            public Parent_commentBean getParent_comment() {
                return parent_comment;
            }

            public static class Parent_commentBean extends SerializableBean {
                private String user_name;
                private String comment_content;

                public String getUser_name() {
                    return user_name;
                }

                public String getComment_content() {
                    return comment_content;
                }
            }
        }
    }
}
