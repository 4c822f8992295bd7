/*
 * Carries the reply to a single match's video request: a string errno and a data block with the
 * match and team ids, names, logos, string scores, share fields and a base video URL. Its
 * eventlist holds groups, and each group's list holds the clips. Those clip records (ListBean) and
 * their comments (CommentBean) are the only mutable parts: setters let code change a clip's title,
 * section, team, is_read, show and top flags, and every comment field. Missing fields keep Java's
 * defaults of null, 0, 0.0f or false.
 */
package com.lib.qiuqu.app.qiuqu.main.video.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;
import java.util.List;

/**
 * Reply of ApiService.getVideoInfo: a match and its clips by period.
 */
public class VideoInfoBean extends SerializableBean {
    /**
     * The status code is text; there is no errmsg in this reply, unlike HttpVideoInfoBean.
     */
    private String errno;
    private DataBean data;

    public String getErrno() {
        return errno;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends SerializableBean {
        /**
         * Unlike HttpVideoListBean, this reply also carries numeric home_id and away_id beside the
         * names.
         */
        private int match_id;
        private String title;
        private String time_league_name;
        /**
         * The clip records carry no video URL of their own; this and share_url are the only URLs
         * for the match in this reply.
         */
        private String base_video_url;
        private int is_jj;
        private int home_id;
        private String home_name;
        private String home_logo;
        /**
         * Scores are strings and need parsing before any arithmetic.
         */
        private String home_score;
        private int away_id;
        private String away_name;
        private String away_logo;
        private String away_score;
        private String share_title;
        private String share_desc;
        private String share_img;
        private String share_url;
        /**
         * Two-level grouping: each entry is a group whose getList holds the clips, so walking
         * every clip takes two loops.
         */
        private List<EventlistBean> eventlist;

        public int getMatch_id() {
            return match_id;
        }

        public String getTitle() {
            return title;
        }

        public String getTime_league_name() {
            return time_league_name;
        }

        public String getBase_video_url() {
            return base_video_url;
        }

        public int getIs_jj() {
            return is_jj;
        }

        public int getHome_id() {
            return home_id;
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

        public int getAway_id() {
            return away_id;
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

        public String getShare_title() {
            return share_title;
        }

        public String getShare_desc() {
            return share_desc;
        }

        public String getShare_img() {
            return share_img;
        }

        public String getShare_url() {
            return share_url;
        }

        public List<EventlistBean> getEventlist() {
            return eventlist;
        }

        public static class EventlistBean extends SerializableBean {
            /**
             * May be null if the reply omits it, so iterating it needs a null check.
             */
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean extends SerializableBean {
                private int event_id;
                private String event_name;
                private String title;
                private String time;
                private String section;
                private String video_time;
                /**
                 * team is an int with a setter, so code may reassign a clip's side after parsing.
                 */
                private int team;
                /**
                 * The only float field; it holds whatever fractional value the reply gives.
                 */
                private float star_level;
                /**
                 * is_read is an int flag with a setter, so it can be changed locally after
                 * loading.
                 */
                private int is_read;
                private int is_recommend;
                private int player_id;
                private String player_name;
                private String player_logo;
                /**
                 * Comments are nested per clip rather than fetched separately in this reply.
                 */
                private List<CommentBean> comment;
                /**
                 * show and top are the only boolean fields in these beans; both have setters and
                 * read false unless set.
                 */
                private boolean show;
                private boolean top;

                public int getEvent_id() {
                    return event_id;
                }

                public String getEvent_name() {
                    return event_name;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getTime() {
                    return time;
                }

                public String getSection() {
                    return section;
                }

                public void setSection(String section) {
                    this.section = section;
                }

                public String getVideo_time() {
                    return video_time;
                }

                public int getTeam() {
                    return team;
                }

                public void setTeam(int team) {
                    this.team = team;
                }

                public float getStar_level() {
                    return star_level;
                }

                public int getIs_read() {
                    return is_read;
                }

                public void setIs_read(int is_read) {
                    this.is_read = is_read;
                }

                public int getIs_recommend() {
                    return is_recommend;
                }

                public int getPlayer_id() {
                    return player_id;
                }

                public String getPlayer_name() {
                    return player_name;
                }

                public String getPlayer_logo() {
                    return player_logo;
                }

                public List<CommentBean> getComment() {
                    return comment;
                }

                public boolean isShow() {
                    return show;
                }

                public void setShow(boolean show) {
                    this.show = show;
                }

                public boolean isTop() {
                    return top;
                }

                public void setTop(boolean top) {
                    this.top = top;
                }

                /**
                 * Every field has a setter, so an instance can be built or edited locally as well
                 * as parsed.
                 */
                public static class CommentBean extends SerializableBean {
                    /**
                     * The comment id is an int.
                     */
                    private int id;
                    private String user_name;
                    private String user_avatar;
                    private String comment_content;

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public String getUser_name() {
                        return user_name;
                    }

                    public void setUser_name(String user_name) {
                        this.user_name = user_name;
                    }

                    public String getUser_avatar() {
                        return user_avatar;
                    }

                    public void setUser_avatar(String user_avatar) {
                        this.user_avatar = user_avatar;
                    }

                    public String getComment_content() {
                        return comment_content;
                    }

                    public void setComment_content(String comment_content) {
                        this.comment_content = comment_content;
                    }
                }
            }
        }
    }
}
