/*
 * Models the share-info reply: a string errno, and data with five strings (title, content,
 * description, image and URL) for a share. There are no setters, so these values come from the
 * reply alone.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;

/**
 * Reply of ApiService.getShareInfo.
 */
public class PersonShareBean extends SerializableBean {
    private String errno;
    private DataBean data;

    public String getErrno() {
        return errno;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Unlike ShareBean, which screens fill field by field, this type is only read.
     */
    public static class DataBean extends SerializableBean {
        private String share_title;
        private String share_content;
        private String share_desc;
        private String share_img;
        private String share_url;

        public String getShare_title() {
            return share_title;
        }

        public String getShare_content() {
            return share_content;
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
