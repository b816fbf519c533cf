package com.quarevel.bxt.ui.patrol.patrolaction.calendar.views;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Calendar;

/**
 * One week of the calendar, from Sunday: the current week in the current month, else the first
 * week of the month; a swipe moves a week forward or back.
 */
public class WeekView extends MonthView {
    private Calendar weekStart;

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setDate(int year, int month) {
        super.setDate(year, month);
        Calendar now = Calendar.getInstance();
        // MonthView's constructor sets the first date before this class's fields are set
        weekStart = Calendar.getInstance();
        weekStart.clear();
        if (now.get(Calendar.YEAR) == year && now.get(Calendar.MONTH) == month - 1) {
            weekStart.set(year, month - 1, now.get(Calendar.DAY_OF_MONTH));
        } else {
            weekStart.set(year, month - 1, 1);
        }
        weekStart.add(Calendar.DAY_OF_MONTH, -(weekStart.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
    }

    @Override
    protected int rows() {
        return 1;
    }

    @Override
    protected Calendar firstShown() {
        return (Calendar) weekStart.clone();
    }

    @Override
    protected Calendar dayAt(int cell) {
        Calendar day = firstShown();
        day.add(Calendar.DAY_OF_MONTH, cell);
        return day;
    }

    @Override
    protected void changePage(int step) {
        int shown = month;
        weekStart.add(Calendar.DAY_OF_MONTH, 7 * step);
        year = weekStart.get(Calendar.YEAR);
        month = weekStart.get(Calendar.MONTH) + 1;
        invalidate();
        if (changeListener != null && month != shown) {
            changeListener.onDateChange(year, month);
        }
    }
}
