/*
 * Holds the reply of the guess-game request: an error code and message, plus a data object with a
 * status int, a title and a URL.
 */
package com.lib.qiuqu.app.qiuqu.main.home.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;

/**
 * Reply of ApiService.getGuessGame.
 */
public class GuessGameBean extends SerializableBean {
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
         * status is a plain int; its values are neither named nor checked here.
         */
        private int status;
        private String title;
        private String url;

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
