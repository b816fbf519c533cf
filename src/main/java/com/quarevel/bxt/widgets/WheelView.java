package com.quarevel.bxt.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items: offset blank rows above and below, the middle row is the
 * selection, reported with its index counted with the blank rows above.
 */
public class WheelView extends ScrollView {
    public interface OnWheelSelectListener {
        void onSelected(int selectedIndex, String item);
    }

    private final LinearLayout views;
    private final List<String> items = new ArrayList<>();
    private int offset = 1;
    private int selectedIndex = 1;
    private int itemHeight;
    private OnWheelSelectListener listener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
        itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items.clear();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        views.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(items.get(i));
            text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index >= offset && index < items.size() - offset) {
                        setSeletion(index - offset);
                    }
                }
            });
            views.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight * (offset * 2 + 1)));
    }

    /** Selects the item at the position (counted without the blank rows) and reports it. */
    public void setSeletion(int position) {
        selectedIndex = position + offset;
        scrollTo(0, position * itemHeight);
        if (listener != null && selectedIndex < items.size() - offset) {
            listener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP && items.size() > offset * 2) {
            int position = Math.min(Math.round((float) getScrollY() / itemHeight), items.size() - offset * 2 - 1);
            setSeletion(position);
        }
        return handled;
    }

    public void setOnWheelViewListener(OnWheelSelectListener listener) {
        this.listener = listener;
    }
}
