/*
 * Holds one comment with its replies: data.comment is the parent, son_comment holds the replies as
 * SonCommentBean, and sontotal is the reply count as an int. No setters exist, so the values come
 * only from the parsed reply and stay at Java defaults (null, 0) for anything the parser does not
 * set.
 */
package com.lib.qiuqu.app.qiuqu.main.home.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.SonCommentBean;
import java.util.List;

/**
 * Reply of ApiService.getAllComments: a comment and its replies.
 */
public class AllCommentBean extends SerializableBean {
    private String errno;
    private DataBean data;

    public String getErrno() {
        return errno;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends SerializableBean {
        private CommentBean comment;
        private List<SonCommentBean> son_comment;
        /**
         * Nothing here ties sontotal to the size of son_comment, so the two can differ.
         */
        private int sontotal;

        public CommentBean getComment() {
            return comment;
        }

        public List<SonCommentBean> getSon_comment() {
            return son_comment;
        }

        public int getSontotal() {
            return sontotal;
        }

        public static class CommentBean extends SerializableBean {
            private int comment_id;
            private int source_id;
            private int source_type;
            /**
             * user_id stays a string while the ids above are ints.
             */
            private String user_id;
            private String user_name;
            private String user_avatar;
            private String comment_content;
            /**
             * add_time is an int here, while HttpCommentBean keeps it as a string; its unit is not
             * stated.
             */
            private int add_time;

            public int getComment_id() {
                return comment_id;
            }

            public int getSource_id() {
                return source_id;
            }

            public int getSource_type() {
                return source_type;
            }

            public String getUser_id() {
                return user_id;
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

            public int getAdd_time() {
                return add_time;
            }
        }
    }
}
