/*
 * Generic base for list adapters that keeps the context, the item list and an optional extra value
 * of type Q, leaving getView to subclasses. A null list reports zero rows, and extra stays null
 * when the two-argument constructor is used.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * list通用Adapter
 */
public abstract class BaseListAdapter<T, Q> extends BaseAdapter {
	public Context context;
	public List<T> items;
	public Q extra;

	public BaseListAdapter(Context context, List<T> items, Q extra) {
		this.context = context;
		this.items = items;
		this.extra = extra;
	}
	
	public BaseListAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
