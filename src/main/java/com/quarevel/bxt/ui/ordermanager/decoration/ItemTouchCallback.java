package com.quarevel.bxt.ui.ordermanager.decoration;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.quarevel.bxt.adapter.PersonListAdapter;

import java.util.Collections;

/**
 * Drag to reorder the people of a PersonListAdapter. Only the first count positions move: the
 * trailing add tile neither moves nor takes a dragged person.
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {
    private final PersonListAdapter adapter;
    private int count;

    public ItemTouchCallback(PersonListAdapter adapter, int count) {
        this.adapter = adapter;
        this.count = count;
    }

    /** Sets the number of people that may be dragged after the list changed. */
    public void setDraggableCount(int count) {
        this.count = count;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.getAdapterPosition() >= count) {
            return 0;
        }
        int dragFlags = recyclerView.getLayoutManager() instanceof GridLayoutManager
                ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                : ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (from >= count || to >= count) {
            return false;
        }
        Collections.rotate(adapter.getDataList().subList(Math.min(from, to), Math.max(from, to) + 1), from < to ? -1 : 1);
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }
}
