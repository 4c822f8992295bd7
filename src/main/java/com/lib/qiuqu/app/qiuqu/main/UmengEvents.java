package com.lib.qiuqu.app.qiuqu.main;

/**
 * 统计事件id (alongside IdConstants)
 */
public class UmengEvents {
    /**
     * Event id sent to statistics; changing the string starts a separate count.
     */
    public static String FAN_PICKS_MORE = "fanPicksMore_id";//球迷精选 更多
}
