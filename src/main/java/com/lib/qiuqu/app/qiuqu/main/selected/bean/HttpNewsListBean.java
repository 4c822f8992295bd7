/*
 * Holds one page of a label's article list. errno and errmsg come first, then DataBean with total
 * and listdata. Each ListdataBean gives an article's id, title, img_list and counters. Every entry
 * field, counters included, is a String.
 */
package com.lib.qiuqu.app.qiuqu.main.selected.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;
import java.util.List;

/**
 * Reply of ApiService.getLabelNewsList.
 */
public class HttpNewsListBean extends SerializableBean {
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
        private int total;
        private List<ListdataBean> listdata;

        public int getTotal() {
            return total;
        }

        public List<ListdataBean> getListdata() {
            return listdata;
        }

        public static class ListdataBean extends SerializableBean {
            private String article_id;
            private String title;
            /**
             * img_list is a single String, not a list, and nothing here splits it.
             */
            private String img_list;
            /**
             * Counts are strings here, whereas HttpNewsDetailsBean holds them as ints.
             * Integer.parseInt throws NumberFormatException on empty or non-numeric text.
             */
            private String praise_count;
            private String share_count;

            public String getArticle_id() {
                return article_id;
            }

            public String getTitle() {
                return title;
            }

            public String getImg_list() {
                return img_list;
            }

            public String getPraise_count() {
                return praise_count;
            }

            public String getShare_count() {
                return share_count;
            }
        }
    }
}
