package com.quarevel.bxt.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.quarevel.bxt.adapter.ApproveTempAdapter;

/**
 * A list whose rows can be dragged to a new place by their dragger view while it is unlocked.
 * The dragged row takes the float colour and alpha; on release the adapter moves the item.
 */
public class DragListView extends ListView {

    public interface MyDragListener {
        void onDragFinish(int fromPosition, int currentPosition);
    }

    private ApproveTempAdapter dragAdapter;
    private MyDragListener dragListener;
    private int draggerId;
    private boolean lock;
    private int floatColor = Color.TRANSPARENT;
    private float floatAlpha = 1f;
    private int fromPosition = INVALID_POSITION;
    private View draggedRow;

    public DragListView(Context context) {
        super(context);
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragListAdapter(ApproveTempAdapter adapter) {
        dragAdapter = adapter;
        setAdapter(adapter);
    }

    public void setDragger(int viewId) {
        draggerId = viewId;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public void setItemFloatColor(String color) {
        floatColor = Color.parseColor(color);
    }

    public void setItemFloatAlpha(float alpha) {
        floatAlpha = alpha;
    }

    public void setMyDragListener(MyDragListener listener) {
        dragListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!lock && dragAdapter != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            if (position != INVALID_POSITION) {
                View row = getChildAt(position - getFirstVisiblePosition());
                View dragger = row.findViewById(draggerId);
                if (dragger != null) {
                    Rect hit = new Rect();
                    dragger.getDrawingRect(hit);
                    offsetDescendantRectToMyCoords(dragger, hit);
                    if (hit.contains((int) ev.getX(), (int) ev.getY())) {
                        fromPosition = position;
                        draggedRow = row;
                        row.setBackgroundColor(floatColor);
                        row.setAlpha(floatAlpha);
                        return true;
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (fromPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            int to = pointToPosition((int) ev.getX(), (int) ev.getY());
            if (to == INVALID_POSITION) {
                to = ev.getY() < 0 ? 0 : dragAdapter.getCount() - 1;
            }
            int from = fromPosition;
            fromPosition = INVALID_POSITION;
            draggedRow.setBackgroundColor(Color.TRANSPARENT);
            draggedRow.setAlpha(1f);
            if (action == MotionEvent.ACTION_UP && to != from) {
                dragAdapter.update(from, to);
                if (dragListener != null) {
                    dragListener.onDragFinish(from, to);
                }
            }
        }
        return true;
    }
}
