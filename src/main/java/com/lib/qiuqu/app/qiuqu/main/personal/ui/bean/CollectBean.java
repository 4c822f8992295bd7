/*
 * Models the reply listing the user's collected items: errno as a string, then data with a total
 * count and a list of rows. Each row names its source by an int id and an int type, and carries
 * strings for title, image, label and duration. Praise and share counts arrive as strings, not
 * numbers. No setters exist, so all values come from the parsed reply.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;
import java.util.List;

/**
 * Reply of ApiService.getCollectList.
 */
public class CollectBean extends SerializableBean {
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
        /**
         * This stays null unless the reply fills it, so check it before iterating.
         */
        private List<ListdataBean> listdata;

        public int getTotal() {
            return total;
        }

        public List<ListdataBean> getListdata() {
            return listdata;
        }

        public static class ListdataBean extends SerializableBean {
            private int source_id;
            private int source_type;
            private String title;
            private String img_src;
            private String label_name;
            private String duration;
            /**
             * The counts are strings, so callers must parse them before doing any arithmetic.
             */
            private String praise_count;
            private String share_count;

            public int getSource_id() {
                return source_id;
            }

            public int getSource_type() {
                return source_type;
            }

            public String getTitle() {
                return title;
            }

            public String getImg_src() {
                return img_src;
            }

            public String getLabel_name() {
                return label_name;
            }

            public String getDuration() {
                return duration;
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
