package com.quarevel.bxt.utils;

import android.content.Context;
import android.view.View;

/** The date (and, for showTime "1", time) wheels of an approval form: WheelDatePicker's wheels. */
public class WheelDateTimePicker extends WheelDatePicker {

    public WheelDateTimePicker(Context context, View rootView, String showTime, int screenWidth) {
        super(context, rootView, showTime, screenWidth);
    }
}
