/*
 * Carries the reply NewPlayVideoActivity.loadVideo works from. The activity accepts it only when
 * errno reads "200" and data is present; otherwise it shows errmsg. From data it reads is_play to
 * decide between playing and asking for points, point for the dialog text, is_love for the collect
 * state, the share fields for ShareDialogVideo, and playdata as the player's playlist.
 */
package com.lib.qiuqu.app.qiuqu.main.video.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;
import java.util.List;

/**
 * A clip playlist for the video player; is_play 0 means free to play, otherwise watching costs
 * point points. Share fields and is_love are the requested clip's.
 */
public class HttpVideoInfoBean extends SerializableBean {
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
         * loadVideo and playAfterGuide treat 0 as playable at once; any other value routes through
         * showIntegralDialog.
         */
        private int is_play;
        private int point;
        private int is_love;
        private String share_title;
        private String share_desc;
        private String share_img;
        private String share_url;
        /**
         * The list order is the playback order: setPlayCallback moves to the entry one index after
         * the current clip.
         */
        private List<PlaydataBean> playdata;

        public int getIs_play() {
            return is_play;
        }

        public int getPoint() {
            return point;
        }

        public int getIs_love() {
            return is_love;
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

        public List<PlaydataBean> getPlaydata() {
            return playdata;
        }

        public static class PlaydataBean extends SerializableBean {
            /**
             * indexOf matches this id against the activity's eventId to find where playback stands
             * in the list.
             */
            private int event_id;
            private String title;
            private String video_url;
            private String video_size;

            public int getEvent_id() {
                return event_id;
            }

            public String getTitle() {
                return title;
            }

            public String getVideo_url() {
                return video_url;
            }

            public String getVideo_size() {
                return video_size;
            }
        }
    }
}
