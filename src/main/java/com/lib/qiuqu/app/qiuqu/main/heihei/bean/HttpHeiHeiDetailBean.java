/*
 * Holds the reply of the picture-set detail request: an error code string and one data object with
 * the set's id, counts, a love flag, the list of pictures and four share fields. Only praise_count
 * and is_love have setters, so a caller can change those two in place after the reply arrives.
 * Every other field keeps whatever the parser set, or the Java default (null or 0) if it set
 * nothing.
 */
package com.lib.qiuqu.app.qiuqu.main.heihei.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;
import java.util.List;

/**
 * Reply of ApiService.getDetail: one picture set.
 */
public class HttpHeiHeiDetailBean extends SerializableBean {
    private String errno;
    private DataBean data;

    public String getErrno() {
        return errno;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends SerializableBean {
        private String id;
        /**
         * Counts arrive as strings, not numbers, so a caller doing arithmetic must parse them and
         * handle a null or non-numeric value.
         */
        private String comment_count;
        private String praise_count;
        /**
         * is_love is an int flag next to string counts; its values are not checked here.
         */
        private int is_love;
        private List<ContentBean> content;
        private String share_title;
        private String share_desc;
        private String share_img;
        private String share_url;

        public String getId() {
            return id;
        }

        public String getComment_count() {
            return comment_count;
        }

        public String getPraise_count() {
            return praise_count;
        }

        public void setPraise_count(String praise_count) {
            this.praise_count = praise_count;
        }

        public int getIs_love() {
            return is_love;
        }

        public void setIs_love(int is_love) {
            this.is_love = is_love;
        }

        public List<ContentBean> getContent() {
            return content;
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

        public static class ContentBean extends SerializableBean {
            private String title;
            private String url;

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
