/*
 * Models the about-us reply: a string errno, and data holding the client version and app link as
 * strings. The fields have only getters, so their values come solely from the reply that is read
 * in.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;

/**
 * Reply of ApiService.getAboutUs.
 */
public class AboutUsBean extends SerializableBean {
    private String errno;
    private DataBean data;

    public String getErrno() {
        return errno;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends SerializableBean {
        private String client_version;
        private String app_link;

        public String getClient_version() {
            return client_version;
        }

        public String getApp_link() {
            return app_link;
        }
    }
}
