/*
 * A DatePickerDialog whose onStop is overridden with an empty body, so the superclass's stop-time
 * handling is skipped.
 */
package com.quarevel.bxt.widgets;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * 描述：日期选择器弹框（onStop 时不做处理）
 */
public class NonStopDatePickerDialog extends DatePickerDialog {
    public NonStopDatePickerDialog(Context context, OnDateSetListener callback, int year, int monthOfYear, int dayOfMonth) {
        super(context, callback, year, monthOfYear, dayOfMonth);
    }

    @Override
    protected void onStop() {
    }
}
