package com.quarevel.bxt.widgets.excel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A table that scrolls both ways: each cell is made and bound by the TableAdapter; reaching the
 * bottom asks the LoadMoreListener for more rows once, until loadComplete is called.
 */
public class ScrollablePanel extends ScrollView {
    public interface LoadMoreListener {
        void onLoadMore();
    }

    private final LinearLayout rows;
    private LoadMoreListener loadMoreListener;
    private boolean loading;

    public ScrollablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        HorizontalScrollView horizontal = new HorizontalScrollView(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        horizontal.addView(rows);
        addView(horizontal);
    }

    /** Builds every cell from the adapter: column count plus the left column, row by row. */
    public void setPanelAdapter(TableAdapter adapter) {
        rows.removeAllViews();
        for (int row = 0; row < adapter.getRowCount(); row++) {
            LinearLayout line = new LinearLayout(getContext());
            for (int column = 0; column <= adapter.getColumnCount(); column++) {
                RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(line, adapter.getItemViewType(row, column));
                adapter.onBindViewHolder(holder, row, column);
                line.addView(holder.itemView);
            }
            rows.addView(line);
        }
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void loadComplete() {
        loading = false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (!loading && loadMoreListener != null && t + getHeight() >= rows.getHeight()) {
            loading = true;
            loadMoreListener.onLoadMore();
        }
    }
}
