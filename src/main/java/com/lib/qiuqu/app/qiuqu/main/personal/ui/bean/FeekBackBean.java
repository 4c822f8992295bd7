/*
 * Models the reply holding the user's feedback history: a string errno, and data with a list of
 * entries. Each entry has the user's text, the reply text, an add_time as a long, and a list of
 * pictures, each given by one img string. Entries and pictures also expose setters for add_time,
 * piclist and img, so those values can be changed after the reply is read.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;
import java.util.List;

/**
 * Reply of ApiService.getFeedbackList.
 */
public class FeekBackBean extends SerializableBean {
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
            private String content;
            private String reply_content;
            /**
             * This is a long, whereas ResponeBean rows keep add_time as an int.
             */
            private long add_time;
            private List<PiclistBean> piclist;

            public String getContent() {
                return content;
            }

            public String getReply_content() {
                return reply_content;
            }

            public long getAdd_time() {
                return add_time;
            }

            public void setAdd_time(long add_time) {
                this.add_time = add_time;
            }

            public List<PiclistBean> getPiclist() {
                return piclist;
            }

            public void setPiclist(List<PiclistBean> piclist) {
                this.piclist = piclist;
            }

            public static class PiclistBean extends SerializableBean {
                private String img;

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }
            }
        }
    }
}
