/*
 * Holds a daily sign card and the user it belongs to. data.singondata carries the sign date, a
 * start and end time, the card image, a share image and three string lists. data.user carries the
 * user's name and avatar. No setters exist, so every value comes only from the parsed reply.
 */
package com.lib.qiuqu.app.qiuqu.main.home.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;
import java.util.List;

/**
 * Reply of ApiService.getSign / getSignDetail: a daily sign card and its user.
 */
public class HttpSignBean extends SerializableBean {
    private String errno;
    private DataBean data;

    public String getErrno() {
        return errno;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends SerializableBean {
        private SingondataBean singondata;
        /**
         * user sits beside singondata, not inside it, so the card and its owner are read through
         * two separate getters.
         */
        private UserBean user;

        public SingondataBean getSingondata() {
            return singondata;
        }

        public UserBean getUser() {
            return user;
        }

        public static class SingondataBean extends SerializableBean {
            /**
             * signon_date, start_time and end_time are longs, unlike the int add_time of the
             * comment beans; their unit is not stated here.
             */
            private long signon_date;
            private long start_time;
            private long end_time;
            private String img_src;
            private String share_img;
            /**
             * align, txt and nodata are separate string lists; nothing here ties their lengths or
             * order to each other, and any of them stays null if the parser sets nothing.
             */
            private List<String> align;
            private List<String> txt;
            private List<String> nodata;

            public long getSignon_date() {
                return signon_date;
            }

            public long getStart_time() {
                return start_time;
            }

            public long getEnd_time() {
                return end_time;
            }

            public String getImg_src() {
                return img_src;
            }

            public String getShare_img() {
                return share_img;
            }

            public List<String> getAlign() {
                return align;
            }

            public List<String> getTxt() {
                return txt;
            }

            public List<String> getNodata() {
                return nodata;
            }
        }

        public static class UserBean extends SerializableBean {
            private String user_name;
            private String user_avatar;

            public String getUser_name() {
                return user_name;
            }

            public String getUser_avatar() {
                return user_avatar;
            }
        }
    }
}
