/*
 * Carries the reply to a video list request: a string errno and errmsg, and a data wrapper with an
 * int total beside the listdata entries. Each entry describes one match, with team names, logos
 * and scores, counters, its own list of clips (EventlistBean) and a list of user avatars
 * (UserinfoBean). The classes have getters only. A field absent from the reply stays null for
 * strings and lists and 0 for ints. This EventlistBean is a flat clip record and is a different
 * class from VideoInfoBean's EventlistBean, which wraps a list; imports must name the right
 * enclosing class.
 */
package com.lib.qiuqu.app.qiuqu.main.video.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;
import java.util.List;

/**
 * Reply of ApiService.getVideoList: matches with their clips.
 */
public class HttpVideoListBean extends SerializableBean {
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
         * total is a separate number from listdata's size; nothing here ties the two together.
         */
        private int total;
        private List<ListdataBean> listdata;

        public int getTotal() {
            return total;
        }

        public List<ListdataBean> getListdata() {
            return listdata;
        }

        public static class ListdataBean extends SerializableBean {
            private int type;
            /**
             * The match id is an int while source_id beside it is a string, so the two ids cannot
             * be compared directly.
             */
            private int match_id;
            private String source_id;
            private String title;
            private String top_title;
            private String img_url;
            private String img_video_url;
            /**
             * game_time is an int, while the clip times in EventlistBean are strings.
             */
            private int game_time;
            /**
             * is_jj and is_new are plain ints with no boolean conversion here.
             */
            private int is_jj;
            private int is_new;
            private String home_name;
            private String home_logo;
            /**
             * Scores are strings, so they can be empty or non-numeric; code that adds or compares
             * them has to parse them first.
             */
            private String home_score;
            private String away_name;
            private String away_logo;
            private String away_score;
            /**
             * The three counters are ints as received; nothing here formats or caps them.
             */
            private int comment_count;
            private int see_count;
            private int recommendnum;
            /**
             * Each match carries its clips inline, and each clip has its own event_id.
             */
            private List<EventlistBean> eventlist;
            /**
             * Only avatar URLs are carried per user, with no name or id.
             */
            private List<UserinfoBean> userinfo;

            public int getType() {
                return type;
            }

            public int getMatch_id() {
                return match_id;
            }

            public String getSource_id() {
                return source_id;
            }

            public String getTitle() {
                return title;
            }

            public String getTop_title() {
                return top_title;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getImg_video_url() {
                return img_video_url;
            }

            public int getGame_time() {
                return game_time;
            }

            public int getIs_jj() {
                return is_jj;
            }

            public int getIs_new() {
                return is_new;
            }

            public String getHome_name() {
                return home_name;
            }

            public String getHome_logo() {
                return home_logo;
            }

            public String getHome_score() {
                return home_score;
            }

            public String getAway_name() {
                return away_name;
            }

            public String getAway_logo() {
                return away_logo;
            }

            public String getAway_score() {
                return away_score;
            }

            public int getComment_count() {
                return comment_count;
            }

            public int getSee_count() {
                return see_count;
            }

            public int getRecommendnum() {
                return recommendnum;
            }

            public List<EventlistBean> getEventlist() {
                return eventlist;
            }

            public List<UserinfoBean> getUserinfo() {
                return userinfo;
            }

            public static class EventlistBean extends SerializableBean {
                private int event_id;
                private String title;
                /**
                 * time, section and video_time are kept as received strings; nothing here parses
                 * them into numbers or durations.
                 */
                private String time;
                private String section;
                private String video_time;
                private String player_logo;

                public int getEvent_id() {
                    return event_id;
                }

                public String getTitle() {
                    return title;
                }

                public String getTime() {
                    return time;
                }

                public String getSection() {
                    return section;
                }

                public String getVideo_time() {
                    return video_time;
                }

                public String getPlayer_logo() {
                    return player_logo;
                }
            }

            /**
             * Holds a single avatar URL; it may be null if the reply leaves it out.
             */
            public static class UserinfoBean extends SerializableBean {
                private String user_avatar;

                public String getUser_avatar() {
                    return user_avatar;
                }
            }
        }
    }
}
