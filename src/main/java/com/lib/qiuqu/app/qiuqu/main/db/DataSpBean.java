package com.lib.qiuqu.app.qiuqu.main.db;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;

/**
 * What DataSp keeps: when the daily sign popup was last shown (ms since epoch).
 */
public class DataSpBean extends SerializableBean {
    /**
     * Keep this fixed, or copies saved earlier stop reading back.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 0 when it has never been set.
     */
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
