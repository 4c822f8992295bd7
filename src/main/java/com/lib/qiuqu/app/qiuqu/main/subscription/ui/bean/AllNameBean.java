/*
 * Holds players in titled sections. data.listdata is the list of sections, and each ListdataBean
 * has a title plus its list of ListBean players with id, name and logo. A caller renders sections
 * by iterating listdata and then each section's list. Both lists stay null until set, because
 * nothing here initialises them.
 */
package com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;
import java.util.List;

/**
 * Reply of ApiService.getAllNames / getAllStars: players grouped by initial.
 */
public class AllNameBean extends SerializableBean {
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
            private String title;
            private List<ListBean> list;

            public String getTitle() {
                return title;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean extends SerializableBean {
                /**
                 * player_id is an int, as in MoreManBean and MyManBean, so ids can be compared
                 * directly across these beans.
                 */
                private int player_id;
                private String player_name;
                private String player_logo;

                public int getPlayer_id() {
                    return player_id;
                }

                public String getPlayer_name() {
                    return player_name;
                }

                public String getPlayer_logo() {
                    return player_logo;
                }
            }
        }
    }
}
