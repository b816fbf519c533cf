/*
 * Shows repairers in a grid with avatar and name, dimming any repairer whose id is not in the
 * caller's selected-id list. Selected repairers are drawn at full opacity with the name's original
 * colors. When delete mode is on, they also get a delete mark. Tapping that mark removes the
 * repairer from the shared list, reports its id through OnListUpdateListener and redraws the grid.
 * Views are recycled through a ViewHolder stored in the view's tag.
 */
package com.quarevel.bxt.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.TotalRepairDispatchUserEntity;
import com.quarevel.bxt.middleware.image.BXTImageLoader;

import java.util.List;

public class RepairerGridAdapter extends BaseAdapter {
	private Context context;

	private List<TotalRepairDispatchUserEntity> repairers;
	/**
	 * 图片静态变换矩阵
	 */
	ColorMatrixColorFilter grayFilter;
	private LayoutInflater inflater;

	/**
	 * Checked with contains, so it must hold the same String ids that getId returns for a repairer
	 * to count as selected.
	 */
	private List selectedIds;
	private OnListUpdateListener callback;
	private boolean showDelete;

	public RepairerGridAdapter(Context context, List<TotalRepairDispatchUserEntity> images, List selectedIds) {
		this.context = context;
		this.repairers = images;
		this.selectedIds = selectedIds;
		// 去色处理
		ColorMatrix cm = new ColorMatrix();
		// Saturation 0 removes all color, so a filter built from this matrix renders images in
		// grayscale.
		cm.setSaturation(0f);
		grayFilter = new ColorMatrixColorFilter(cm);
		inflater = LayoutInflater.from(context);
	}

	public interface OnListUpdateListener {
		void updateList(String id);
	}

	@Override
	public int getCount() {
		return repairers.size();
	}

	@Override
	public Object getItem(int position) {
		return repairers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.already_selected_repairer_grid_item, null);
			holder.image = (ImageView) view.findViewById(R.id.item_grid_image);
			holder.name = (TextView) view.findViewById(R.id.tv_name);
			holder.deleteMark = (ImageView) view.findViewById(R.id.delete_markView);
			// Stores the layout's original name colors at inflate time, so a recycled cell that
			// was grayed out can be restored for a selected repairer.
			holder.nameColors = holder.name.getTextColors();
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		final String avatar = repairers.get(position).getHead_pic();
		final String id = repairers.get(position).getId();

		BXTImageLoader.setImageView(avatar, holder.image);
		holder.name.setText(repairers.get(position).getName());
		// Every branch sets alpha, text color and delete-mark visibility, so recycled cells never
		// carry over the previous repairer's look. Alpha 150 out of 255 is about 59% opacity.
		if (selectedIds.contains(id)) {
			holder.image.setAlpha(255);
			holder.name.setTextColor(holder.nameColors);
			if (showDelete) {
				holder.deleteMark.setVisibility(View.VISIBLE);
			}else {
				holder.deleteMark.setVisibility(View.GONE);
			}
		} else {
			holder.deleteMark.setVisibility(View.GONE);
			holder.image.setAlpha(150);
			holder.name.setTextColor(context.getResources().getColor(R.color.gray_font));
		}
		holder.deleteMark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position and id are captured at bind time. The list is changed in place, so the
				// caller's list loses the entry as well.
				repairers.remove(position);
				callback.updateList(id);
				RepairerGridAdapter.this.notifyDataSetChanged();
			}
		});
		return view;
	}

	public void setCallBack(OnListUpdateListener callback) {
		this.callback = callback;
	}

	public void setIsShowDelete(boolean isShowDelete){
		this.showDelete = isShowDelete;
		notifyDataSetChanged();
	}

	static class ViewHolder {
		ImageView image;
		TextView name;
		ImageView deleteMark;
		ColorStateList nameColors;
	}
}
