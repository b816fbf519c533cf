/*
 * Shows one name/value pair: each constructor chains to the three-argument one, which inflates the
 * row layout, keeps its two text views and adds the row as the only child; setData then fills both
 * texts.
 */
package com.quarevel.bxt.ui.device;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarevel.bxt.R;

public class BaseParameterLinearView extends LinearLayout {
    TextView nameView;
    TextView valueView;

    public BaseParameterLinearView(Context context) {
        this(context, null);
    }

    public BaseParameterLinearView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseParameterLinearView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With a null root the row's own layout_ attributes are ignored; addView below gives it
        // this layout's default params instead.
        View view = inflate(context, R.layout.view_base_parameter, null);
        nameView = view.findViewById(R.id.tv_name);
        valueView = view.findViewById(R.id.tv_value);
        addView(view);
    }

    public void setData(String name, String value) {
        nameView.setText(name);
        valueView.setText(value);
    }
}
