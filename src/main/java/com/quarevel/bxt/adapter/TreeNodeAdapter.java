/*
 * Lists type nodes as flat rows whose label colour follows each entry's clicked flag: blue_text
 * when clicked, black otherwise. It uses the item_node layout and reuses
 * BaseTreeAdapter.TreeNodeViewHolder, caching the label, icon and divider views in the view tag.
 * Every row is bound with its entry's name and shows its divider.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.TendTypeListsEntity;

import java.util.ArrayList;
import java.util.List;

public class TreeNodeAdapter extends BaseAdapter {
	/**
	 * The empty default list is replaced by the constructor's argument, so a null argument leaves
	 * the field null.
	 */
	private List<TendTypeListsEntity.DataEntity> items = new ArrayList<>();
	private Context context;
	LayoutInflater inflater;

	public TreeNodeAdapter(Context context, List<TendTypeListsEntity.DataEntity> items) {
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		BaseTreeAdapter.TreeNodeViewHolder holder;

		if (convertView==null){
			holder = new BaseTreeAdapter.TreeNodeViewHolder();
			convertView = inflater.inflate(R.layout.item_node,null);

			holder.labelView = (TextView) convertView.findViewById(R.id.id_treenode_label);
			holder.iconView = (ImageView) convertView.findViewById(R.id.id_treenode_icon);
			holder.divider = convertView.findViewById(R.id.divider);

			convertView.setTag(holder);

		}else {
			holder = (BaseTreeAdapter.TreeNodeViewHolder) convertView.getTag();
		}

		TendTypeListsEntity.DataEntity dataEntity = items.get(i);
		// The colour is set in both branches because a recycled row may still carry the previous
		// entry's colour.
		if(dataEntity.isClicked()) {
			holder.labelView.setTextColor(ContextCompat.getColor(this.context, R.color.blue_text));
		}else {
			holder.labelView.setTextColor(ContextCompat.getColor(this.context, R.color.black));
		}
		holder.labelView.setText(dataEntity.getName());
		// Set to visible on every bind so that every row, new or recycled, shows its divider.
		holder.divider.setVisibility(View.VISIBLE);

		return convertView;
	}



}
