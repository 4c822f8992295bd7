/*
 * Declares a reply type whose nested DataBean and ListdataBean classes have no fields, so parsing
 * into it keeps no data.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;

/**
 * Rows of the "my comments" list.
 */
public class MyCommentBean extends SerializableBean {

    public static class DataBean extends SerializableBean {

        public static class ListdataBean extends SerializableBean {
        }
    }
}
