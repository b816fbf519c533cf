package com.quarevel.bxt.ui.statidtics;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * The picked day of WorkLoadStatisticsFragmentActivity: its year, month (from 1) and day become
 * the tabs' range, then the day shows.
 */
class DatePickerCallback implements DatePickerDialog.OnDateSetListener {
    private final WorkLoadStatisticsFragmentActivity activity;

    DatePickerCallback(WorkLoadStatisticsFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.year = year;
        activity.month = monthOfYear + 1;
        activity.day = dayOfMonth;
        activity.hasSelectedDate = true;
        activity.onDateSelected(year, monthOfYear, dayOfMonth);
    }
}
