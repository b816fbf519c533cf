/*
 * Calls OnLoadMoreListener when scrolling stops with the last adapter item visible, for paged
 * loading. Grid, staggered grid and linear layout managers are each asked for their last visible
 * position.
 */
package com.quarevel.bxt.widgets;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

/**
 *自定义适用于上拉加载分页的RecyclerView
 */

public class LoadMoreRecyclerView extends RecyclerView {

    public LoadMoreRecyclerView(Context context) {
        super(context);
        init(context);
    }
    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init( Context context){
    }


    @Override
    public void onScrollStateChanged(int state) {
        // State 0 is RecyclerView.SCROLL_STATE_IDLE, so the check runs when a drag or fling comes
        // to rest.
        if(state == 0 && loadMoreListener != null){
            LayoutManager manager = this.getLayoutManager();
            int lastVisibleItemPosition;
            if (manager instanceof GridLayoutManager) {
                lastVisibleItemPosition = ((GridLayoutManager) manager).findLastVisibleItemPosition();
            } else if (manager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager manager_ = (StaggeredGridLayoutManager)manager;
                // Staggered grids report one last position per span; the largest is the last
                // visible item.
                int[] lastPositions = new int[manager_.getSpanCount()];
                manager_.findLastVisibleItemPositions(lastPositions);
                lastVisibleItemPosition = findMax(lastPositions);
            } else {
                // Any other manager is cast to LinearLayoutManager.
                lastVisibleItemPosition = ((LinearLayoutManager) manager)
                        .findLastVisibleItemPosition();
            }

            // Example: 20 items with position 19 visible triggers a load; an empty list has no
            // children, so it never does.
            if (manager.getChildCount() > 0
                    && lastVisibleItemPosition >= manager.getItemCount() - 1
                    && manager.getItemCount() >= manager.getChildCount()) {
                loadMoreListener.onLoadMore();
            }


        }
    }

    private int findMax(int[] lastPositions) {
        // Example: spans reporting {7, 9, 8} yield 9.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }



    private OnLoadMoreListener loadMoreListener;
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

}
