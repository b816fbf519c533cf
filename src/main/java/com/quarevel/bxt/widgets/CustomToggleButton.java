package com.quarevel.bxt.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * A tab of ExpandTabView: checked while its filter panel is open; its text is the chosen value.
 */
public class CustomToggleButton extends ToggleButton {

    public CustomToggleButton(Context context) {
        super(context);
    }

    public CustomToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the text the tab was given instead of ToggleButton's on/off labels. */
    @Override
    public void setChecked(boolean checked) {
        CharSequence text = getText();
        super.setChecked(checked);
        if (text != null) {
            setText(text);
        }
    }
}
