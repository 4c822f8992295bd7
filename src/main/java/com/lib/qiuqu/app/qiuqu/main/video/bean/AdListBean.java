/*
 * Carries the parsed reply to an ad list request: a string errno and a data wrapper whose listdata
 * items each hold a type, a title, an image URL, a source id and source type, and four share
 * fields. Every class has getters only and no setters, so its values come from whatever fills the
 * private fields. A field the reply omits keeps Java's default: null for strings and lists, 0 for
 * ints.
 */
package com.lib.qiuqu.app.qiuqu.main.video.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;
import java.util.List;

/**
 * Reply of ApiService.getAdList.
 */
public class AdListBean extends SerializableBean {
    /**
     * The status code is kept as text, not a number.
     */
    private String errno;
    private DataBean data;

    public String getErrno() {
        return errno;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The nested classes are static, so each level can be created without an instance of the class
     * that encloses it.
     */
    public static class DataBean extends SerializableBean {
        private List<ListdataBean> listdata;

        public List<ListdataBean> getListdata() {
            return listdata;
        }

        public static class ListdataBean extends SerializableBean {
            private int type;
            private String title;
            private String img_url;
            /**
             * source_id is a string while source_type is an int; the two are read separately.
             */
            private String source_id;
            private int source_type;
            private String share_title;
            private String share_desc;
            private String share_img;
            private String share_url;

            public int getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getSource_id() {
                return source_id;
            }

            public int getSource_type() {
                return source_type;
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
        }
    }
}
