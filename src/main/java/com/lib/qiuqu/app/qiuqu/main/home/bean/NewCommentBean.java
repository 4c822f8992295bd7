/*
 * Holds one page of comments and defines two row shapes. ListdataBean is the type each listdata
 * entry parses into: ids, author, text, time, praise count and flag, a reply total, and
 * son_commentarray, which wraps a list of SonCommentBean replies. SpecialdataBean adds a reply-to
 * name, the author's sex, and a step count and flag next to the praise pair, but no field in this
 * file has that type. On ListdataBean, only praise_count and is_praise have setters, for in-place
 * updates.
 */
package com.lib.qiuqu.app.qiuqu.main.home.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;
import com.lib.qiuqu.app.qiuqu.main.personal.ui.bean.SonCommentBean;
import java.util.List;

/**
 * A comment list (normal and special rows) as shown by the video comment adapters.
 */
public class NewCommentBean extends SerializableBean {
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
            private int comment_id;
            private int source_id;
            private int source_type;
            private String user_id;
            private String user_name;
            private String user_avatar;
            private String comment_content;
            private int add_time;
            /**
             * praise_count is a string while comment_id and add_time are ints, so a caller that
             * changes the count must parse it and write it back with setPraise_count.
             */
            private String praise_count;
            private int is_praise;
            /**
             * sontotal is kept apart from the replies in son_commentarray, and nothing here keeps
             * the two in step.
             */
            private int sontotal;
            /**
             * Replies sit one level deeper than in AllCommentBean. The row holds a wrapper whose
             * son_comment is the list, so reaching them takes
             * getSon_commentarray().getSon_comment(), and either step may give null.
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

            public void setPraise_count(String praise_count) {
                this.praise_count = praise_count;
            }

            public int getIs_praise() {
                return is_praise;
            }

            public void setIs_praise(int is_praise) {
                this.is_praise = is_praise;
            }

            public int getSontotal() {
                return sontotal;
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

        /**
         * Here sontotal is a string, and step_count with its flag is_step sits beside the praise
         * pair. No setters exist, so these rows can't be changed in place the way ListdataBean
         * rows can.
         */
        public static class SpecialdataBean extends SerializableBean {
            private String user_name;
            private String user_avatar;
            /**
             * user_sex is a plain int; its values are neither named nor checked here.
             */
            private int user_sex;
            private String replyuser_name;
            private String comment_content;
            private int add_time;
            private String praise_count;
            private int is_praise;
            private String step_count;
            private int is_step;
            private String sontotal;

            public String getUser_name() {
                return user_name;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public int getUser_sex() {
                return user_sex;
            }

            public String getReplyuser_name() {
                return replyuser_name;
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

            public int getIs_praise() {
                return is_praise;
            }

            public String getStep_count() {
                return step_count;
            }

            public int getIs_step() {
                return is_step;
            }

            public String getSontotal() {
                return sontotal;
            }
        }
    }
}
