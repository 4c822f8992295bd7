/*
 * Holds one player's profile: errno and a DataBean with name, logo, background image and an int
 * is_subscribe flag.
 */
package com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;

/**
 * Reply of ApiService.getPlayerInfo.
 */
public class PlayerInfoBean extends SerializableBean {
    private String errno;
    private DataBean data;

    public String getErrno() {
        return errno;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends SerializableBean {
        private String player_name;
        private String player_logo;
        private String bg_img;
        /**
         * An unset flag reads 0. TeamInfoBean's DataBean has the same shape, with team fields in
         * place of player fields.
         */
        private int is_subscribe;

        public String getPlayer_name() {
            return player_name;
        }

        public String getPlayer_logo() {
            return player_logo;
        }

        public String getBg_img() {
            return bg_img;
        }

        public int getIs_subscribe() {
            return is_subscribe;
        }
    }
}
