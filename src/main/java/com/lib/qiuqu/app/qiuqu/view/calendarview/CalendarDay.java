/*
 * Final ints filled by the constructor carry the tapped day to OnDayClickListener; they hold the
 * same values as the CalendarDate that is saved.
 */
package com.lib.qiuqu.app.qiuqu.view.calendarview;

/**
 * A day tapped in ExtendedCalendarView; month is zero-based, as Calendar.MONTH.
 */
public class CalendarDay {
    private final int year;
    private final int month;
    private final int day;

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
