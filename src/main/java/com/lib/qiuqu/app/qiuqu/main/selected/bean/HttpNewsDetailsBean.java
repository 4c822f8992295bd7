/*
 * Holds an article detail reply. errno and errmsg sit on top of a DataBean with the article's ids,
 * source, label, counters, the caller's int flags, share fields and two child lists. NewslistBean
 * entries carry a title, cover and counters. RecommendlistBean entries carry comment fields and a
 * parent_comment, which may be null. Unlike most fields, praise_count and the is_praise, is_love
 * and is_subscribe flags have setters, so callers can change them in place on the loaded object.
 */
package com.lib.qiuqu.app.qiuqu.main.selected.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;
import java.util.List;

/**
 * Reply of ApiService.getNewsDetails.
 */
public class HttpNewsDetailsBean extends SerializableBean {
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
         * id and article_id are two separate ints, and nothing in this class ties one to the
         * other.
         */
        private int id;
        private int article_id;
        private int lastid;
        private String title;
        private String html_url;
        private int add_time;
        private String source_name;
        private String source_logo;
        private int lable_id;
        private String label_name;
        private int comment_count;
        private int praise_count;
        /**
         * The flags are ints, not booleans, and an unset flag reads 0.
         */
        private int is_praise;
        private int is_love;
        private int is_subscribe;
        private String share_title;
        private String share_desc;
        private String share_img;
        private String share_url;
        /**
         * Neither list is initialised here, so each stays null until set; check for null before
         * iterating.
         */
        private List<NewslistBean> newslist;
        private List<RecommendlistBean> recommendlist;

        public int getId() {
            return id;
        }

        public int getArticle_id() {
            return article_id;
        }

        public int getLastid() {
            return lastid;
        }

        public String getTitle() {
            return title;
        }

        public String getHtml_url() {
            return html_url;
        }

        public int getAdd_time() {
            return add_time;
        }

        public String getSource_name() {
            return source_name;
        }

        public String getSource_logo() {
            return source_logo;
        }

        public int getLable_id() {
            return lable_id;
        }

        public String getLabel_name() {
            return label_name;
        }

        public int getComment_count() {
            return comment_count;
        }

        public int getPraise_count() {
            return praise_count;
        }

        /**
         * Setting praise_count alone leaves is_praise at its loaded value, and the reverse also
         * holds; nothing here keeps the two in step.
         */
        public void setPraise_count(int praise_count) {
            this.praise_count = praise_count;
        }

        public int getIs_praise() {
            return is_praise;
        }

        public void setIs_praise(int is_praise) {
            this.is_praise = is_praise;
        }

        public int getIs_love() {
            return is_love;
        }

        public void setIs_love(int is_love) {
            this.is_love = is_love;
        }

        public int getIs_subscribe() {
            return is_subscribe;
        }

        public void setIs_subscribe(int is_subscribe) {
            this.is_subscribe = is_subscribe;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_desc() {
            return share_desc;
        }

        public String getShare_img() {
            return share_img;
        }

        public String getShare_url() {
            return share_url;
        }

        public List<NewslistBean> getNewslist() {
            return newslist;
        }

        public List<RecommendlistBean> getRecommendlist() {
            return recommendlist;
        }

        /**
         * Each entry has its own id and counters, separate from the article's.
         */
        public static class NewslistBean extends SerializableBean {
            private int id;
            /**
             * label_id is a String here but an int in DataBean, so comparing the two needs a
             * conversion.
             */
            private String label_id;
            private String label_name;
            private String title;
            private String img_cover;
            private int praise_count;
            private int share_count;

            public int getId() {
                return id;
            }

            public String getLabel_id() {
                return label_id;
            }

            public String getLabel_name() {
                return label_name;
            }

            public String getTitle() {
                return title;
            }

            public String getImg_cover() {
                return img_cover;
            }

            public int getPraise_count() {
                return praise_count;
            }

            public int getShare_count() {
                return share_count;
            }
        }

        /**
         * add_time is a long here, while DataBean's add_time is an int.
         */
        public static class RecommendlistBean extends SerializableBean {
            private int comment_id;
            private String user_name;
            private String user_avatar;
            private String comment_content;
            private long add_time;
            private int praise_count;
            private int is_praise;
            /**
             * Null when no parent was set; test it before reading user_name or comment_content.
             */
            private Parent_commentBean parent_comment;

            public int getComment_id() {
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

            public long getAdd_time() {
                return add_time;
            }

            public int getPraise_count() {
                return praise_count;
            }

            /**
             * As in DataBean, the count and the is_praise flag are set separately and not kept in
             * step.
             */
            public void setPraise_count(int praise_count) {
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

            /**
             * Only the parent's name and text are kept, not its id, so the parent comment cannot
             * be looked up from this object.
             */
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
