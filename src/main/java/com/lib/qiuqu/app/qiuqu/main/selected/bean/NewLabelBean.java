/*
 * Holds one label's details: errno and a DataBean with name, intro, logo and the is_subscribe
 * flag, all read-only.
 */
package com.lib.qiuqu.app.qiuqu.main.selected.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;

/**
 * Reply of ApiService.getLabelInfo.
 */
public class NewLabelBean extends SerializableBean {
    private String errno;
    private DataBean data;

    public String getErrno() {
        return errno;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends SerializableBean {
        private String label_name;
        private String label_intro;
        private String label_logo;
        /**
         * This is an int flag, unlike the String is_subscribe in the subscription package's
         * NewLableBean, and an unset value reads 0.
         */
        private int is_subscribe;

        public String getLabel_name() {
            return label_name;
        }

        public String getLabel_intro() {
            return label_intro;
        }

        public String getLabel_logo() {
            return label_logo;
        }

        public int getIs_subscribe() {
            return is_subscribe;
        }
    }
}
