/*
 * The constructor builds the whole grid in code: a header row, a week-name row, and six rows of
 * seven day cells, which are reused for every month. render() rewrites each cell's text, colour
 * and click listener from the shown month, the range and noDataDays. Every change of state (the
 * arrows, setNoDate, setDateRange) updates fields first and then calls render. Days are compared
 * as local-midnight millisecond values.
 */
package com.lib.qiuqu.app.qiuqu.view.calendarview;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.qiuqu.app.qiuqu.main.db.UserSp;
import com.lib.qiuqu.app.qiuqu.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 签到日历: one month at a time (‹ and › change the month within the date range). Days inside
 * the range that are not listed as "no data" can be tapped: the day is stored as UserSp's day (the
 * date badges show it) and reported to the OnDayClickListener; the others are greyed out. The
 * range starts as unlimited and the month shown is the current one, or the range's last month
 * once a range is set.
 */
public class ExtendedCalendarView extends LinearLayout {
    /**
     * The week starts on Sunday, matching the offset render takes from DAY_OF_WEEK minus SUNDAY.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int COLOR_DAY = 0xFF333333;
    private static final int COLOR_DISABLED = 0xFFCCCCCC;
    private final TextView titleView;
    private final TextView prevView;
    private final TextView nextView;
    /**
     * The 42 day cells in row order; cell i shows day i - offset + 1 of the shown month.
     */
    private final List<TextView> dayViews = new ArrayList<>();
    /**
     * Keys are "yyyy-MM-dd" strings, matched against render's formatting of each day.
     */
    private final Set<String> noDataDays = new HashSet<>();
    /**
     * Holds local midnight on the 1st of the shown month; the arrows move it by one month.
     */
    private final Calendar month = Calendar.getInstance();
    /**
     * MIN_VALUE and MAX_VALUE mark an open end; render tests for them to keep the arrows visible.
     */
    private long startMillis = Long.MIN_VALUE;
    private long endMillis = Long.MAX_VALUE;
    private CalendarCallbacks.OnDayClickListener onDayClickListener;

    public ExtendedCalendarView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout header = row();
        prevView = cell(header, "‹");
        titleView = cell(header, "");
        nextView = cell(header, "›");
        ((LayoutParams) titleView.getLayoutParams()).weight = 5;
        prevView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only moves the month; render then hides an arrow whose next step would
                // leave the range, and INVISIBLE keeps the header spacing.
                month.add(Calendar.MONTH, -1);
                render();
            }
        });
        nextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, 1);
                render();
            }
        });
        LinearLayout week = row();
        for (String name : WEEK) {
            cell(week, name).setTextColor(0xFF999999);
        }
        // Six rows are enough for a 31-day month that starts on Saturday: 6 blank cells + 31 days
        // = 37 cells.
        for (int r = 0; r < 6; r++) {
            LinearLayout days = row();
            for (int c = 0; c < 7; c++) {
                dayViews.add(cell(days, ""));
            }
        }
        // Midnight on the 1st is what render compares with startMillis to decide the previous
        // arrow.
        month.setTimeInMillis(dayStart(System.currentTimeMillis()));
        month.set(Calendar.DAY_OF_MONTH, 1);
        render();
    }

    /**
     * @param noData days without data, as "yyyy-MM-dd" or as unix seconds/milliseconds
     */
    public void setNoDate(List<String> noData) {
        noDataDays.clear();
        if (noData != null) {
            for (String day : noData) {
                if (TextUtils.isEmpty(day)) {
                    continue;
                }
                // Entries made only of digits go through DateUtils.formatTimestamp; others are
                // trimmed and must already match render's "yyyy-MM-dd" form exactly to disable a
                // day.
                noDataDays.add(TextUtils.isDigitsOnly(day) ? DateUtils.formatTimestamp(day) : day.trim());
            }
        }
        render();
    }

    /**
     * @param start first selectable day, unix seconds (or milliseconds)
     * @param end   last selectable day, unix seconds (or milliseconds); its month is shown
     */
    public void setDateRange(long start, long end) {
        // Both bounds are cut to local midnight, so the cells for the first and last days, also at
        // midnight, fall inside the inclusive range.
        startMillis = dayStart(toMillis(start));
        endMillis = dayStart(toMillis(end));
        month.setTimeInMillis(endMillis);
        month.set(Calendar.DAY_OF_MONTH, 1);
        render();
    }

    public void setOnDayClickListener(CalendarCallbacks.OnDayClickListener listener) {
        this.onDayClickListener = listener;
    }

    private void render() {
        final int year = month.get(Calendar.YEAR);
        final int monthIndex = month.get(Calendar.MONTH);
        titleView.setText(year + "年" + (monthIndex + 1) + "月");
        Calendar day = (Calendar) month.clone();
        // The previous arrow shows when there is no start, or when the 1st of the shown month is
        // after the start day; with a start on the 10th of the shown month, it is hidden.
        prevView.setVisibility(startMillis == Long.MIN_VALUE || day.getTimeInMillis() > startMillis ? VISIBLE : INVISIBLE);
        // Number of leading blank cells: a month starting on Wednesday has 3.
        int offset = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int count = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        // day now holds the 1st of the next month; the next arrow shows only if that day is no
        // later than the end day.
        day.add(Calendar.MONTH, 1);
        nextView.setVisibility(endMillis == Long.MAX_VALUE || day.getTimeInMillis() <= endMillis ? VISIBLE : INVISIBLE);
        // Locale.US gives ASCII digits, so the keys match the stored strings.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (int i = 0; i < dayViews.size(); i++) {
            final TextView view = dayViews.get(i);
            // With offset 3, cells 0 to 2 stay blank and cell 3 is day 1.
            final int dayOfMonth = i - offset + 1;
            if (dayOfMonth < 1 || dayOfMonth > count) {
                view.setText("");
                // Cells are reused across months, so a listener from an earlier month is removed;
                // setOnClickListener makes a view clickable, which is why clickable is turned off
                // after clearing it.
                view.setOnClickListener(null);
                view.setClickable(false);
                continue;
            }
            // The calendar is reused and set to this cell's midnight; this set call leaves
            // milliseconds alone, so they are zeroed on the next line.
            day.set(year, monthIndex, dayOfMonth, 0, 0, 0);
            day.set(Calendar.MILLISECOND, 0);
            long millis = day.getTimeInMillis();
            boolean enabled = millis >= startMillis && millis <= endMillis
                    && !noDataDays.contains(format.format(day.getTime()));
            view.setText(String.valueOf(dayOfMonth));
            view.setTextColor(enabled ? COLOR_DAY : COLOR_DISABLED);
            if (enabled) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The values were captured when the cell was rendered; the next render
                        // replaces the listener.
                        CalendarDate chosen = new CalendarDate();
                        chosen.setYear(year);
                        chosen.setMonth(monthIndex);
                        chosen.setDay(dayOfMonth);
                        // The day is saved before the listener runs, so the listener can already
                        // read it back through UserSp.
                        UserSp.saveDay(getContext(), chosen);
                        if (onDayClickListener != null) {
                            onDayClickListener.onDayClick(view, new CalendarDay(year, monthIndex, dayOfMonth));
                        }
                    }
                });
            } else {
                view.setOnClickListener(null);
                view.setClickable(false);
            }
        }
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell(LinearLayout row, String text) {
        TextView view = new TextView(getContext());
        // 8dp of vertical padding, 24px at density 3, gives each row its height.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(COLOR_DAY);
        view.setText(text);
        // Width 0 with weight 1 splits a row evenly among its cells; the header's title is then
        // widened to weight 5.
        row.addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    private static long toMillis(long time) {
        // Values below 10^11 are taken as seconds and multiplied: 1,700,000,000 becomes
        // 1,700,000,000,000; 13-digit millisecond values pass unchanged.
        return time < 100000000000L ? time * 1000 : time;
    }

    /**
     * Uses the default time zone, like the calendars in render, so the midnights line up.
     */
    private static long dayStart(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
