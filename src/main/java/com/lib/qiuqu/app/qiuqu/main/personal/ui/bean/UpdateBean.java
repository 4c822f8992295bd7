/*
 * Holds an update-check reply: errno plus a DataBean with status and client_version, both kept as
 * strings.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;

/**
 * Reply of ApiService.getUpdate.
 */
public class UpdateBean extends SerializableBean {
    private String errno;
    private DataBean data;

    public String getErrno() {
        return errno;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends SerializableBean {
        /**
         * status is text, so test it with equals rather than ==. Any ordering of client_version
         * values needs parsing first.
         */
        private String status;
        private String client_version;

        public String getStatus() {
            return status;
        }

        public String getClient_version() {
            return client_version;
        }
    }
}
