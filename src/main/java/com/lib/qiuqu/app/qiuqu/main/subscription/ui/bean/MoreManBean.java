/*
 * Holds a player list: errno and a DataBean whose listdata entries each carry player_id,
 * player_name and player_logo.
 */
package com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;
import java.util.List;

/**
 * Reply of ApiService.getMoreMan / getMoreMen.
 */
public class MoreManBean extends SerializableBean {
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

        /**
         * player_id and player_name have setters but player_logo has none. Code that builds an
         * entry can therefore set the id and name, but player_logo stays null.
         */
        public static class ListdataBean extends SerializableBean {
            private int player_id;
            private String player_name;
            private String player_logo;

            public int getPlayer_id() {
                return player_id;
            }

            public void setPlayer_id(int player_id) {
                this.player_id = player_id;
            }

            public String getPlayer_name() {
                return player_name;
            }

            public void setPlayer_name(String player_name) {
                this.player_name = player_name;
            }

            public String getPlayer_logo() {
                return player_logo;
            }
        }
    }
}
