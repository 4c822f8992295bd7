/*
 * Holds one page of a player's clips. data gives total and listdata, and each ListdataBean is a
 * match with id, title and a list of ListBean clips. Each clip carries an event id, title, image,
 * video_time text and counters. A flat clip list comes from walking listdata and then each match's
 * list.
 */
package com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;
import java.util.List;

/**
 * Reply of ApiService.getManList: a player's clips grouped by match.
 */
public class ManListBean extends SerializableBean {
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
         * total is stored as given. Nothing here relates it to listdata.size() or to the number of
         * clips inside the groups.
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
            private int match_id;
            private String match_title;
            private List<ListBean> list;

            public int getMatch_id() {
                return match_id;
            }

            public String getMatch_title() {
                return match_title;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean extends SerializableBean {
                private int event_id;
                private String title;
                private String img_url;
                /**
                 * video_time is kept as text, so any sorting or arithmetic on it needs parsing
                 * first.
                 */
                private String video_time;
                /**
                 * Counters are ints here, while HttpNewsListBean keeps the same kind of counters
                 * as strings.
                 */
                private int praise_count;
                private int share_count;

                public int getEvent_id() {
                    return event_id;
                }

                public String getTitle() {
                    return title;
                }

                public String getImg_url() {
                    return img_url;
                }

                public String getVideo_time() {
                    return video_time;
                }

                public int getPraise_count() {
                    return praise_count;
                }

                public int getShare_count() {
                    return share_count;
                }
            }
        }
    }
}
