/*
 * Holds a points-log reply in three levels. The top level has errno and data. DataBean has the
 * entry count total, total_point and the listdata page, and each ListdataBean describes one
 * change. Only getters exist, so values stay as loaded.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.fragment;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;
import java.util.List;

/**
 * Reply of ApiService.getJiFenList: the points log.
 */
public class JiFenBean extends SerializableBean {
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
        private int total_point;
        private List<ListdataBean> listdata;

        public int getTotal() {
            return total;
        }

        public int getTotal_point() {
            return total_point;
        }

        public List<ListdataBean> getListdata() {
            return listdata;
        }

        public static class ListdataBean extends SerializableBean {
            private int change_type;
            /**
             * change_point is a String while change_type and log_time are ints, so summing points
             * means parsing each value, and Integer.parseInt throws on empty or non-numeric text.
             */
            private String change_point;
            private String change_memo;
            private int log_time;

            public int getChange_type() {
                return change_type;
            }

            public String getChange_point() {
                return change_point;
            }

            public String getChange_memo() {
                return change_memo;
            }

            public int getLog_time() {
                return log_time;
            }
        }
    }
}
