package com.quarevel.bxt.widgets.excel;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/** The cells of a ScrollablePanel: row and column counts, a view type per cell, and its holders. */
public abstract class TableAdapter {
    public abstract int getRowCount();

    public abstract int getColumnCount();

    public abstract int getItemViewType(int row, int column);

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column);
}
