/*
 * Formats epoch-millisecond times as date strings, splits them into year, month and day, and
 * compares a time with today. It uses Calendar and SimpleDateFormat in the device's default time
 * zone. Each call builds its own formatter, so the methods share no state. Several methods format
 * to "yyyy-MM-dd" and then cut fixed positions out of that text: 0-4 is the year, 5-7 the month
 * and 8-10 the day.
 */
package com.lib.qiuqu.app.qiuqu.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * @description: 操作时间日期的工具类
 */
public class DateUtils {

    //日期转了小时信息
    public static HashMap<String, Integer>  getCurrentDateParts(){
        HashMap<String, Integer> map = new HashMap<>();

        Calendar calendar = Calendar.getInstance();
        map.put("year", calendar.get(Calendar.YEAR));
        // Calendar.MONTH is 0-based, so May is stored as 4. The "m" value from parseYearMonthDay
        // is 1-based instead.
        map.put("month", calendar.get(Calendar.MONTH));
        map.put("day", calendar.get(Calendar.DAY_OF_MONTH));
        map.put("hour", calendar.get(Calendar.HOUR_OF_DAY));
        map.put("minute", calendar.get(Calendar.MINUTE));

        return  map;
    }

    //获取当前月的天数
    public static int getDaysInCurrentMonth(){
        Calendar calendar = Calendar.getInstance();
        // Rolling day 1 back by one wraps within the same month to its last day without changing
        // the month. A 30-day month gives 30, and February in a non-leap year gives 28.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 传入日期为Long cllTime格式为：2015-05-14 09:50
     *
     * @param cllTime
     * @return
     */
    public static String formatDateTime(Long cllTime) {
        String formatType = "yyyy-MM-dd HH:mm";
        return new SimpleDateFormat(formatType).format(cllTime);
    }

    /**
     * 传入日期为Long cllTime格式为：2015-05-14
     *
     * @param cllTime
     * @return
     */
    public static String formatDate(long cllTime) {
        String formatType = "yyyy-MM-dd";
        return new SimpleDateFormat(formatType).format(cllTime);
    }
    public static String formatDateSmart(long cllTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String str = sdf.format(cllTime);
        Long time = System.currentTimeMillis();
        // Only the years are compared. A time in the current year gives "MM-dd HH:mm" with no
        // year; any other year gives "yyyy-MM-dd" with no time.
        if (sdf.format(time).substring(0, 4).equals(str.substring(0, 4))) {
            sdf = new SimpleDateFormat("MM-dd HH:mm");
            return sdf.format(cllTime);
        } else {
            return str;
        }
    }
    /**
     * 传入日期为Long cllTime格式为：04-14
     *
     * @param cllTime
     * @return
     */
    public static String formatMonthDay(long cllTime) {
        String formatType = "MM-dd";
        return new SimpleDateFormat(formatType).format(cllTime);
    }

    /**
     * 传入过来14784547878 解析成对应的年月日
     *
     * @param millis 毫秒值
     */
    public static HashMap<String, Integer> parseYearMonthDay(long millis) {
        Date date = new Date(millis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String time = sdf.format(date);
        org.xutils.common.util.LogUtil.d(time);
        HashMap<String, Integer> map = new HashMap<>();
        // The month is read from the formatted text, so it is 1-based: 14 May gives m = 5.
        map.put("y", Integer.parseInt(time.substring(0, 4)));
        map.put("m", Integer.parseInt(time.substring(5, 7)));
        map.put("d", Integer.parseInt(time.substring(8, 10)));
        return map;
    }

    /**
     * 传入时间值
     * 如果当前是今年，返回日期格式为  05-11
     * 其他，返回日期 2012-12-12
     *
     * @param millis
     * @return
     */
    public static String formatDateWithoutYear(long millis) {
        String time;
        Date date = new Date(millis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        time = sdf.format(date);
        // For the current year, dropping the first five characters ("yyyy-") leaves "MM-dd"; other
        // years keep the whole string.
        if ((Calendar.getInstance().get(Calendar.YEAR) + "").equals(time.substring(0, 4))) {
            time = time.substring(5);
        }
        return time;
    }

    /**
     * 根据传入的时间值，判断是不是在今天之前的日子,年 月 日
     *
     * @param millis 毫秒值
     * @return true:代表是今天之前过去的日子
     * false:是今天或者是未来的天
     */
    public static boolean isBeforeToday(long millis) {
        Date date = new Date(millis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String time = sdf.format(date);
        Calendar calendar = Calendar.getInstance();
        int year = Integer.parseInt(time.substring(0, 4));
        int month = Integer.parseInt(time.substring(5, 7));
        int day = Integer.parseInt(time.substring(8, 10));
        // Calendar.MONTH 从0开始，需要加1后再与解析出的月份比较
        if (calendar.get(Calendar.YEAR) != year) {
            return calendar.get(Calendar.YEAR) > year;
        }
        if (calendar.get(Calendar.MONTH) + 1 != month) {
            return calendar.get(Calendar.MONTH) + 1 > month;
        }
        return calendar.get(Calendar.DAY_OF_MONTH) > day;
    }

    /**
     * 转化时间戳为时间
     *
     * @param time
     * @return
     */
    public static String formatTimestamp(String time) {
        Date date;
        // Longer than 11 characters is read as milliseconds, otherwise as seconds times 1000. A
        // 10-digit seconds value and the 13-digit millisecond value for the same moment give the
        // same date. A non-numeric string throws NumberFormatException.
        if (time.length() > 11) {
            date = new Date(Long.parseLong(time));
        } else {
            date = new Date(Long.parseLong(time) * 1000);
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

}
