/*
 * Holds teams in two levels of titled groups. data.listdata gives the outer groups, and each
 * ListdataBean has a title and a list of ListBean subgroups. Each subgroup has its own title and a
 * childlist of teams with id, name and logo. Reaching a team takes three nested loops over
 * listdata, list and childlist, and each of these lists may be null.
 */
package com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;
import java.util.List;

/**
 * Reply of ApiService.getAllTeams / getTeams(page_type, cat_id): teams grouped by league.
 */
public class AllTeamBean extends SerializableBean {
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

            /**
             * The inner group reuses the name title, so getTitle() on a ListBean gives the
             * subgroup heading, not the outer one.
             */
            public static class ListBean extends SerializableBean {
                private String title;
                private List<ChildlistBean> childlist;

                public String getTitle() {
                    return title;
                }

                public List<ChildlistBean> getChildlist() {
                    return childlist;
                }

                public static class ChildlistBean extends SerializableBean {
                    /**
                     * team_id is an int, as in TeamBean, so ids can be matched across the two.
                     */
                    private int team_id;
                    private String team_name;
                    private String team_logo;

                    public int getTeam_id() {
                        return team_id;
                    }

                    public String getTeam_name() {
                        return team_name;
                    }

                    public String getTeam_logo() {
                        return team_logo;
                    }
                }
            }
        }
    }
}
