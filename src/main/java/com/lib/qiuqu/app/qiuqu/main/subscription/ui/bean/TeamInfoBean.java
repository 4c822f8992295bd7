/*
 * Holds one team's profile: errno and a DataBean with name, logo, background image and an int
 * is_subscribe flag, the team counterpart of PlayerInfoBean.
 */
package com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;

/**
 * Reply of ApiService.getTeamInfo.
 */
public class TeamInfoBean extends SerializableBean {
    private String errno;
    private DataBean data;

    public String getErrno() {
        return errno;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends SerializableBean {
        private String team_name;
        private String team_logo;
        private String bg_img;
        /**
         * Being an int, an unset flag reads 0, unlike the String is_subscribe in NewLableBean.
         */
        private int is_subscribe;

        public String getTeam_name() {
            return team_name;
        }

        public String getTeam_logo() {
            return team_logo;
        }

        public String getBg_img() {
            return bg_img;
        }

        public int getIs_subscribe() {
            return is_subscribe;
        }
    }
}
