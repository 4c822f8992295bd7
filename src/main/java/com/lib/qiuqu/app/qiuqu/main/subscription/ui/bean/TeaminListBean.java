/*
 * Holds a page of matches. errno comes first, then DataBean with total and listdata. Each
 * ListdataBean gives match_id, game_time and, for the home and away sides, a name, logo and score.
 * No setters exist, so values stay as loaded.
 */
package com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;
import java.util.List;

/**
 * Reply of ApiService.getTeamMatchList / searchTeams: matches.
 */
public class TeaminListBean extends SerializableBean {
    private String errno;
    private DataBean data;

    public String getErrno() {
        return errno;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends SerializableBean {
        private int total;
        private List<ListdataBean> listdata;

        public int getTotal() {
            return total;
        }

        public List<ListdataBean> getListdata() {
            return listdata;
        }

        public static class ListdataBean extends SerializableBean {
            private int match_id;
            /**
             * game_time is an int, so any scaling must widen to long first. For example,
             * 1700000000 * 1000 overflows int, while 1700000000L * 1000 does not.
             */
            private int game_time;
            private String home_name;
            private String homelogo;
            /**
             * Scores are strings, so a missing score is null rather than 0. Parse both before
             * comparing home_score with away_score.
             */
            private String home_score;
            private String away_name;
            private String awaylogo;
            private String away_score;

            public int getMatch_id() {
                return match_id;
            }

            public int getGame_time() {
                return game_time;
            }

            public String getHome_name() {
                return home_name;
            }

            public String getHomelogo() {
                return homelogo;
            }

            public String getHome_score() {
                return home_score;
            }

            public String getAway_name() {
                return away_name;
            }

            public String getAwaylogo() {
                return awaylogo;
            }

            public String getAway_score() {
                return away_score;
            }
        }
    }
}
