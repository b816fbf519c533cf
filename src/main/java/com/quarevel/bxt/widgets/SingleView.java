package com.quarevel.bxt.widgets;

import android.content.Context;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

/** One row of a single-choice list: its title and a radio mark that the list checks. */
public class SingleView extends LinearLayout implements Checkable {
    private final TextView titleView;
    private final RadioButton radio;

    public SingleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        radio = new RadioButton(context);
        radio.setClickable(false);
        radio.setFocusable(false);
        addView(radio, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setChecked(boolean checked) {
        radio.setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return radio.isChecked();
    }

    @Override
    public void toggle() {
        radio.toggle();
    }
}
