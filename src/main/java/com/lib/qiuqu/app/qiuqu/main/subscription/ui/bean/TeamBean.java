/*
 * Holds a team list: errno and a DataBean whose listdata entries carry team_id, team_name,
 * team_logo and count. The same type serves several requests, so any field a reply leaves unset
 * reads null or 0.
 */
package com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;
import java.util.List;

/**
 * Reply of ApiService.getTeams(cat_id, list_type, filter) / getMyTeams / getTeamList.
 */
public class TeamBean extends SerializableBean {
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
            private int team_id;
            private String team_name;
            private String team_logo;
            /**
             * team_logo and count have only getters. Code that builds an entry can set the id and
             * name, but the logo stays null and the count stays 0.
             */
            private int count;

            public int getTeam_id() {
                return team_id;
            }

            public void setTeam_id(int team_id) {
                this.team_id = team_id;
            }

            public String getTeam_name() {
                return team_name;
            }

            public void setTeam_name(String team_name) {
                this.team_name = team_name;
            }

            public String getTeam_logo() {
                return team_logo;
            }

            public int getCount() {
                return count;
            }
        }
    }
}
