package com.quarevel.bxt.ui.statidtics;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * The picked day of FixAppraiseStatisticsFragmentActivity: its year, month (from 1) and day become
 * the tabs' range, then the day shows.
 */
class DatePickedListener implements DatePickerDialog.OnDateSetListener {
    private final FixAppraiseStatisticsFragmentActivity activity;

    DatePickedListener(FixAppraiseStatisticsFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.selectedYear = year;
        activity.selectedMonth = monthOfYear + 1;
        activity.selectedDay = dayOfMonth;
        activity.dateSelected = true;
        activity.setDate(year, monthOfYear, dayOfMonth);
    }
}
