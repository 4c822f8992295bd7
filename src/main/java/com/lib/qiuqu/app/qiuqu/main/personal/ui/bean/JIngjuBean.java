/*
 * Models the reply listing the user's sign cards: errno and errmsg strings, then data with a total
 * and rows. Each row holds an int signon_id and a list image string. Only getters exist, so the
 * values come solely from the parsed reply.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;
import java.util.List;

/**
 * Reply of ApiService.getJingJuList: the user's sign cards.
 */
public class JIngjuBean extends SerializableBean {
    private String errno;
    /**
     * Carries errmsg, which AboutUsBean and CollectBean lack, so a failure can show the server's
     * message.
     */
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
        private int total;
        private List<ListdataBean> listdata;

        public int getTotal() {
            return total;
        }

        public List<ListdataBean> getListdata() {
            return listdata;
        }

        public static class ListdataBean extends SerializableBean {
            private int signon_id;
            private String list_img;

            public int getSignon_id() {
                return signon_id;
            }

            public String getList_img() {
                return list_img;
            }
        }
    }
}
