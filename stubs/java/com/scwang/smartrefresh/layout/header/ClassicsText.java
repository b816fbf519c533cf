// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): the plain header and footer,
// an arrow and a line of text that follows the pull.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshInternal;

public abstract class ClassicsText extends LinearLayout implements RefreshInternal {
    protected final ImageView arrow;
    protected final TextView title;
    private final String pull;
    private final String release;
    private final String working;
    private final String finished;

    protected ClassicsText(Context context, String pull, String release, String working, String finished) {
        super(context);
        this.pull = pull;
        this.release = release;
        this.working = working;
        this.finished = finished;
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        arrow = new ImageView(context);
        title = new TextView(context);
        title.setText(pull);
        addView(arrow);
        addView(title);
    }

    protected void arrow(int resId) {
        arrow.setImageResource(resId);
    }

    protected void arrow(Drawable drawable) {
        arrow.setImageDrawable(drawable);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPulling(boolean ready) {
        title.setText(ready ? release : pull);
        arrow.setRotation(ready ? 180 : 0);
    }

    @Override
    public void onStartWorking() {
        title.setText(working);
    }

    @Override
    public void onFinish() {
        title.setText(finished);
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            title.setTextColor(colors[1]);
        }
    }
}
