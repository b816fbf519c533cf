package com.quarevel.bxt.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A tab indicator of the main screen: its text and icon turn from grey to blue as the tab's alpha
 * goes from 0 (not selected) to 1 (selected).
 */
public class ChangeColorIconWithText extends TextView {
    private static final int NORMAL = Color.rgb(0x88, 0x88, 0x88);
    private static final int SELECTED = Color.rgb(0x3c, 0x8d, 0xe8);
    private float iconAlpha;

    public ChangeColorIconWithText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIconAlpha(0);
    }

    public void setIconAlpha(float alpha) {
        iconAlpha = alpha;
        int r = (int) (Color.red(NORMAL) + (Color.red(SELECTED) - Color.red(NORMAL)) * alpha);
        int g = (int) (Color.green(NORMAL) + (Color.green(SELECTED) - Color.green(NORMAL)) * alpha);
        int b = (int) (Color.blue(NORMAL) + (Color.blue(SELECTED) - Color.blue(NORMAL)) * alpha);
        setTextColor(Color.rgb(r, g, b));
        for (android.graphics.drawable.Drawable icon : getCompoundDrawables()) {
            if (icon != null) {
                icon.setColorFilter(Color.rgb(r, g, b), android.graphics.PorterDuff.Mode.SRC_IN);
            }
        }
    }

    public float getIconAlpha() {
        return iconAlpha;
    }
}
