/*
 * Holds a player list: errno and a DataBean whose listdata entries carry player_id, player_name,
 * player_logo, count and source_type. Every entry field has a setter, so an entry can be built
 * field by field in code, not only read from a reply.
 */
package com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;
import java.util.List;

/**
 * Reply of ApiService.getMyMen.
 */
public class MyManBean extends SerializableBean {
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
             * player_id is an int, as in AllNameBean and MoreManBean, so the same player can be
             * matched across these lists by id.
             */
            private int player_id;
            private String player_name;
            private String player_logo;
            /**
             * count and source_type read 0 until set, so an entry built in code must set them
             * explicitly if 0 is not wanted.
             */
            private int count;
            private int source_type;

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

            public void setPlayer_logo(String player_logo) {
                this.player_logo = player_logo;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setSource_type(int source_type) {
                this.source_type = source_type;
            }
        }
    }
}
