/*
 * Serializable holder of an image source, start and end times as longs, an int align array and a
 * string txt array.
 */
package com.lib.qiuqu.app.qiuqu.main.home.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;

public class SingonBean extends SerializableBean {
    public int[] align;
    public long end_time;
    public String img_src;
    public long start_time;
    public String[] txt;
}
