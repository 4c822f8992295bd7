/*
 * Groups the listener that ExtendedCalendarView calls when an enabled day cell is tapped.
 */
package com.lib.qiuqu.app.qiuqu.view.calendarview;

import android.widget.TextView;

/**
 * Callbacks of ExtendedCalendarView.
 */
public interface CalendarCallbacks {

    interface OnDayClickListener {
        void onDayClick(TextView view, CalendarDay day);
    }
}
