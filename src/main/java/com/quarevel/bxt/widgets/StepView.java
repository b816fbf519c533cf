package com.quarevel.bxt.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Row of an order's progress steps; the steps up to the selected one are highlighted.
 */
public class StepView extends LinearLayout {

    private static final int DONE_COLOR = Color.rgb(0x1E, 0x88, 0xE5);
    private static final int TODO_COLOR = Color.GRAY;

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setSteps(List<String> steps) {
        removeAllViews();
        for (String step : steps) {
            TextView text = new TextView(getContext());
            text.setText(step);
            text.setGravity(Gravity.CENTER);
            text.setTextColor(TODO_COLOR);
            addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** step counts from 1; every step up to it is shown as done. */
    public void selectedStep(int step) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < step ? DONE_COLOR : TODO_COLOR);
        }
    }
}
