package com.quarevel.bxt.ui.ptt;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A two-level list adapter: groups, each followed by its children while it is expanded. Positions
 * in the flat list count the visible rows of the groups above.
 */
public abstract class InterpttNestedAdapter extends BaseAdapter {
    private final Context context;
    private final SparseBooleanArray expanded = new SparseBooleanArray();
    private List<int[]> rows;

    public InterpttNestedAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract Object getChild(int groupPosition, int childPosition);

    public abstract int getChildCount(int groupPosition);

    public abstract int getChildId(int groupPosition, int childPosition);

    public abstract View getChildView(int groupPosition, int childPosition, int depth, View convertView, ViewGroup parent);

    public abstract Object getGroup(int groupPosition);

    public abstract int getGroupCount();

    public abstract int getGroupDepth(int groupPosition);

    public abstract int getGroupId(int groupPosition);

    public abstract View getGroupView(int groupPosition, int childCount, View convertView, ViewGroup parent);

    public abstract int getParentId(int groupPosition);

    public abstract boolean isGroupExpandedByDefault(int groupPosition);

    public boolean isGroupExpanded(int groupPosition) {
        return expanded.get(groupPosition, isGroupExpandedByDefault(groupPosition));
    }

    public void expandGroup(int groupPosition) {
        expanded.put(groupPosition, true);
    }

    public void collapseGroup(int groupPosition) {
        expanded.put(groupPosition, false);
    }

    public void refreshVisibleGroups() {
        notifyDataSetChanged();
    }

    private int visibleChildren(int groupPosition) {
        return isGroupExpanded(groupPosition) ? getChildCount(groupPosition) : 0;
    }

    public int getVisibleFlatGroupPosition(int groupPosition) {
        int flat = 0;
        for (int g = 0; g < groupPosition; g++) {
            flat += 1 + visibleChildren(g);
        }
        return flat;
    }

    public int getVisibleFlatChildPosition(int groupPosition, int childPosition) {
        return getVisibleFlatGroupPosition(groupPosition) + 1 + childPosition;
    }

    /**
     * {group, child} for a flat position; child is -1 for a group row. The rows are laid out once
     * per data change, so the count stays what the list view was told until the next change.
     */
    int[] unflatten(int position) {
        if (rows == null) {
            rows = new ArrayList<>();
            for (int g = 0; g < getGroupCount(); g++) {
                rows.add(new int[]{g, -1});
                for (int c = 0; c < visibleChildren(g); c++) {
                    rows.add(new int[]{g, c});
                }
            }
        }
        return position < rows.size() ? rows.get(position) : new int[]{-1, -1};
    }

    @Override
    public void notifyDataSetChanged() {
        rows = null;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        unflatten(0);
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        int[] at = unflatten(position);
        return at[1] < 0 ? getGroup(at[0]) : getChild(at[0], at[1]);
    }

    @Override
    public long getItemId(int position) {
        int[] at = unflatten(position);
        return at[1] < 0 ? getGroupId(at[0]) : getChildId(at[0], at[1]);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return unflatten(position)[1] < 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] at = unflatten(position);
        if (at[1] < 0) {
            return getGroupView(at[0], getChildCount(at[0]), convertView, parent);
        }
        return getChildView(at[0], at[1], getGroupDepth(at[0]) + 1, convertView, parent);
    }
}
