/*
 * Holds a label list with errno, errmsg and a DataBean whose listdata entries carry id, label_id,
 * label_name and is_subscribe, all read-only.
 */
package com.lib.qiuqu.app.qiuqu.main.subscription.ui.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;
import java.util.List;

/**
 * Reply of ApiService.getNewLabels.
 */
public class NewLableBean extends SerializableBean {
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
        private List<ListdataBean> listdata;

        public List<ListdataBean> getListdata() {
            return listdata;
        }

        public static class ListdataBean extends SerializableBean {
            private int id;
            private int label_id;
            private String label_name;
            /**
             * is_subscribe is a String here, while NewLabelBean, PlayerInfoBean and TeamInfoBean
             * keep it as an int. Compare it as text by calling equals on the literal, because an
             * absent value is null and calling a method on null throws NullPointerException.
             */
            private String is_subscribe;

            public int getId() {
                return id;
            }

            public int getLabel_id() {
                return label_id;
            }

            public String getLabel_name() {
                return label_name;
            }

            public String getIs_subscribe() {
                return is_subscribe;
            }
        }
    }
}
