/*
 * A plain holder that ExtendedCalendarView fills with the tapped day and hands to UserSp.saveDay.
 * The boxed Integer fields stay null until their setters are called.
 */
package com.lib.qiuqu.app.qiuqu.view.calendarview;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;

/**
 * A stored day (UserSp.saveDay/getDay); month is zero-based, as Calendar.MONTH.
 */
public class CalendarDate extends SerializableBean {
    private Integer year;
    private Integer month;
    private Integer day;

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public Integer getDay() {
        return day;
    }

    public void setDay(Integer day) {
        this.day = day;
    }
}
