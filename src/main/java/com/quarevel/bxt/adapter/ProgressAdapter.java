/*
 * Draws a maintenance work order's process steps as a RecyclerView strip of progress indicators.
 * At construction it finds the current step: the last step whose process_state is 2, or 0 if there
 * is none. Each bound cell passes its own step, the next step's state and whether it is the
 * current step to RmProgressIndicator. currentIndex is computed only in the constructor, so it
 * does not follow later changes to the list.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.MaintenanceWorkBookEntity;
import com.quarevel.bxt.widgets.RmProgressIndicator;

import java.util.ArrayList;
import java.util.List;

public class ProgressAdapter extends RecyclerView.Adapter<ProgressAdapter.ProgressViewHolder> {
	private LayoutInflater inflater;
	private List<MaintenanceWorkBookEntity.DataEntity.ProcessArrEntity> items;
	private Context context;
	private int currentIndex;

	public ProgressAdapter(Context context, List<MaintenanceWorkBookEntity.DataEntity.ProcessArrEntity> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;

		this.currentIndex = findLastCompletedIndex();
	}

	/**
	 * Scans the whole list once. States 2,2,1,0 yield index 1. States 1,0 yield 0, the same result
	 * as if step 0 were the last completed one.
	 */
	private int findLastCompletedIndex() {
		// 保存所有状态为2的项目的位置
		List<Integer> indexes = new ArrayList<>();
		for (int i = 0; i < items.size(); i++) {
			MaintenanceWorkBookEntity.DataEntity.ProcessArrEntity item = items.get(i);
			if (item.getProcess_state() == 2) {
				indexes.add(i);
			}
		}

		// 取最后一个这样的位置,没有则为0
		int currentIndex = 0;
		if (indexes.size() > 0) {
			currentIndex = indexes.get(indexes.size() - 1);
		}

		return currentIndex;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(ProgressViewHolder holder, int position) {
		MaintenanceWorkBookEntity.DataEntity.ProcessArrEntity left = items.get(position);
		MaintenanceWorkBookEntity.DataEntity.ProcessArrEntity right = null;
		if (position + 1 < items.size()) {
			right = items.get(position + 1);
		}

		// 是否为当前位置
		boolean current = position == currentIndex;

		RmProgressIndicator indicator = holder.indicator;

		if (right != null) {
			// The first step always passes 0 as its left state, while later steps pass their own
			// state. The third argument still carries the step's real state in both cases.
			int lstate = position==0 ? 0 : left.getProcess_state();
			indicator.setData(lstate, right.getProcess_state(), left.getProcess_state(), left, current);
		} else {
			// The last step has no next step, so 0 is passed as the right state.
			indicator.setData(left.getProcess_state(), 0, left.getProcess_state(), left, current);
		}
	}

	@Override
	public ProgressViewHolder onCreateViewHolder(ViewGroup parent, int position) {
		// The row is inflated against the parent but not attached, so the parent's layout params
		// apply and RecyclerView does the attaching itself.
		View v = inflater.inflate(R.layout.item_maintenance_point, parent, false);
		ProgressViewHolder holder = new ProgressViewHolder(v);
		holder.indicator = (RmProgressIndicator) v.findViewById(R.id.point_view);

		return holder;
	}

	public static class ProgressViewHolder extends RecyclerView.ViewHolder {
		private RmProgressIndicator indicator;

		public ProgressViewHolder(View itemView) {
			super(itemView);
		}
	}
}
