/*
 * Holds one page of the home feed. data.listdata is a single object, not a list, and carries
 * current_time, next_time and two lists, news and porn. Each news item has an id, a label id and
 * name, a title, an image, a source logo, and praise and share counts as ints; each porn item has
 * only an id, a title and an image. No setters exist, so the values come only from the parsed
 * reply.
 */
package com.lib.qiuqu.app.qiuqu.main.home.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;
import java.util.List;

/**
 * Reply of ApiService.getSelectedList: the home feed page.
 */
public class HttpSelectedBean extends SerializableBean {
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
         * Unlike the other list replies in this package, listdata here is one object holding the
         * lists, not a list itself.
         */
        private ListdataBean listdata;

        public ListdataBean getListdata() {
            return listdata;
        }

        public static class ListdataBean extends SerializableBean {
            /**
             * current_time is a string but next_time an int, so comparing them needs a conversion
             * first; their unit is not given here.
             */
            private String current_time;
            private int next_time;
            private List<NewsBean> news;
            private List<PornBean> porn;

            public String getCurrent_time() {
                return current_time;
            }

            public int getNext_time() {
                return next_time;
            }

            public List<NewsBean> getNews() {
                return news;
            }

            public List<PornBean> getPorn() {
                return porn;
            }

            public static class NewsBean extends SerializableBean {
                private int id;
                private int label_id;
                private String label_name;
                private String title;
                private String img_url;
                private String source_logo;
                /**
                 * Counts here are ints, whereas the comment beans of this package keep
                 * praise_count as a string with a setter.
                 */
                private int praise_count;
                private int share_count;

                public int getId() {
                    return id;
                }

                public int getLabel_id() {
                    return label_id;
                }

                public String getLabel_name() {
                    return label_name;
                }

                public String getTitle() {
                    return title;
                }

                public String getImg_url() {
                    return img_url;
                }

                public String getSource_logo() {
                    return source_logo;
                }

                public int getPraise_count() {
                    return praise_count;
                }

                public int getShare_count() {
                    return share_count;
                }
            }

            public static class PornBean extends SerializableBean {
                private int id;
                private String title;
                private String img_url;

                public int getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getImg_url() {
                    return img_url;
                }
            }
        }
    }
}
