/*
 * Holds a system-message reply in three nested levels. The top object carries errno and data,
 * DataBean carries total and the listdata page, and each ListdataBean is one message. Every type
 * extends SerializableBean and has only getters, so nothing in this code changes a reply once it
 * is built. Callers read errno first, then walk data and then listdata.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;
import java.util.List;

/**
 * Reply of ApiService.getSystemMessages.
 */
public class SystemMessageBean extends SerializableBean {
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
         * total is stored as given, and nothing here ties it to listdata.size().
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
            /**
             * type is an int with no meaning defined in this class, and it reads 0 when unset.
             */
            private int type;
            private String source_id;
            private String title;
            private String content;
            private int add_time;

            public int getType() {
                return type;
            }

            public String getSource_id() {
                return source_id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public int getAdd_time() {
                return add_time;
            }
        }
    }
}
