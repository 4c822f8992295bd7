/*
 * Response whose data describes one label: its id, name, logo, intro and an integer subscription
 * flag, alongside a numeric errno and a message.
 */
package com.lib.qiuqu.app.qiuqu.main.selected.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;

import java.io.Serializable;

public class HttpNewsTitleBean extends SerializableBean {

    public int errno;
    public String errmsg;

    public NewsTitle data;

    public class NewsTitle implements Serializable{

        public int label_id;
        public String label_name;
        public String label_logo;
        public String label_intro;
        public int is_subscribe;

    }

}
