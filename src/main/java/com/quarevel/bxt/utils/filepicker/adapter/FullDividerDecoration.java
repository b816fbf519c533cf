package com.quarevel.bxt.utils.filepicker.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A one-pixel grey line under every row of a vertical list, across its full width. */
public class FullDividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    public FullDividerDecoration(Context context) {
        paint.setColor(0xFFE0E0E0);
    }

    @Override
    public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            canvas.drawRect(parent.getLeft(), child.getBottom(), parent.getRight(), child.getBottom() + 1, paint);
        }
    }
}
