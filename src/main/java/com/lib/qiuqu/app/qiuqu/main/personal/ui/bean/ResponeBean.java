/*
 * Models the reply listing comments with their replies: errno as a string, and data with a total
 * and rows. Each row identifies its comment by comment_id and the item commented on by source_id
 * and source_type. It also carries the author's id, name and avatar, the text, an int add_time, a
 * praise count as a string, an unread flag and sontotal. Nested replies sit one level further
 * down, in son_commentarray.son_comment, as SonCommentBean items.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;
import java.util.List;

/**
 * Reply of ApiService.getResponseList / getReplyList.
 */
public class ResponeBean extends SerializableBean {
    private String errno;
    private DataBean data;

    public String getErrno() {
        return errno;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends SerializableBean {
        private int total;
        private List<ListdataBean> listdata;

        public int getTotal() {
            return total;
        }

        public List<ListdataBean> getListdata() {
            return listdata;
        }

        public static class ListdataBean extends SerializableBean {
            private int comment_id;
            private int source_id;
            private int source_type;
            private String title;
            private String user_id;
            private String user_name;
            private String user_avatar;
            private String comment_content;
            /**
             * This is an int, where FeekBackBean keeps add_time as a long.
             */
            private int add_time;
            private String praise_count;
            private int unread;
            /**
             * sontotal is the only row field with a setter, so code can change it after the reply
             * is read. son_commentarray has no setter.
             */
            private int sontotal;
            /**
             * Reaching the replies takes two calls, getSon_commentarray().getSon_comment(). Either
             * step can be null when the reply leaves it out.
             */
            private Son_commentarrayBean son_commentarray;

            public int getComment_id() {
                return comment_id;
            }

            public int getSource_id() {
                return source_id;
            }

            public int getSource_type() {
                return source_type;
            }

            public String getTitle() {
                return title;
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

            public String getPraise_count() {
                return praise_count;
            }

            public int getUnread() {
                return unread;
            }

            public int getSontotal() {
                return sontotal;
            }

            public void setSontotal(int sontotal) {
                this.sontotal = sontotal;
            }

            public Son_commentarrayBean getSon_commentarray() {
                return son_commentarray;
            }

            public static class Son_commentarrayBean extends SerializableBean {
                private List<SonCommentBean> son_comment;

                public List<SonCommentBean> getSon_comment() {
                    return son_comment;
                }
            }
        }
    }
}
