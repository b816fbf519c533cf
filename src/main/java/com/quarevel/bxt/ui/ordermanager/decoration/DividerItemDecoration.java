package com.quarevel.bxt.ui.ordermanager.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Leaves a thin gap around each cell of a list or grid. */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int gap;

    public DividerItemDecoration(Context context) {
        gap = Math.round(context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(gap, gap, gap, gap);
    }
}
