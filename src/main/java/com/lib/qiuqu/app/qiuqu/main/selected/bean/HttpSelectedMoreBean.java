/*
 * Holds a related-label reply: errno and a DataBean whose listdata gives each label's id and name.
 */
package com.lib.qiuqu.app.qiuqu.main.selected.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;
import java.util.List;

/**
 * Reply of ApiService.getRelatedLabels; errno is read as a number here.
 */
public class HttpSelectedMoreBean extends SerializableBean {
    /**
     * Because errno is an int, it reads 0 when unset, so an absent code cannot be told apart from
     * a code of 0. A String errno, as in the other beans, would be null instead.
     */
    private int errno;
    private DataBean data;

    public int getErrno() {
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
            private int label_id;
            private String label_name;

            public int getLabel_id() {
                return label_id;
            }

            public String getLabel_name() {
                return label_name;
            }
        }
    }
}
