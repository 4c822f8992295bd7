/*
 * Holds the reply of the more-picture-sets request: an error code and a data object whose listdata
 * gives each set's id, title and image address. No setters exist, so the values come only from the
 * parsed reply.
 */
package com.lib.qiuqu.app.qiuqu.main.heihei.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;
import java.util.List;

/**
 * Reply of ApiService.getRecommend: more picture sets.
 */
public class HttpHeiHeiMoreBean extends SerializableBean {
    private String errno;
    private DataBean data;

    public String getErrno() {
        return errno;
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
             * pic_id is a string, unlike the int ids in the home feed beans.
             */
            private String pic_id;
            private String title;
            private String img_url;

            public String getPic_id() {
                return pic_id;
            }

            public String getTitle() {
                return title;
            }

            public String getImg_url() {
                return img_url;
            }
        }
    }
}
