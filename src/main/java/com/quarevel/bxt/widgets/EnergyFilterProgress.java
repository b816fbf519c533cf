/*
 * Shows a horizontal row of tab labels, first filled from five string resources and joined by thin
 * line views, so tabs sit at even child positions and lines at odd ones. A tap on a tab passes
 * through a gate that allows at most one step past the current selection and blocks the last
 * default position when the rented flag is set; only then does it reach the registered listener.
 * Callers move the highlight with setBackground and the gate with setSelect or resetSelect, and
 * all of these take child positions, not list positions.
 */
package com.quarevel.bxt.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarevel.bxt.R;
import com.quarevel.bxt.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class EnergyFilterProgress extends LinearLayout {

	private Context context;
	
	/**
	 * Labels for the tabs; setViewData replaces them and rebuilds every child view.
	 */
	private List<String> data;
	
	/** 标记选中点 */
	private int selectedIndex = 0;
	
	private boolean rented;
	
	private OnItemClickListener listener;
	
	private List<Integer> selectedPositions = new ArrayList<>();
	
	/**
	 * resetSelect clears this so the gate check runs without calling the listener; each real tap
	 * sets it back to true.
	 */
	private boolean notifyEnabled = true;
	
	public EnergyFilterProgress(Context context) {
		super(context);
		init(context);
	}
	
	public EnergyFilterProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public EnergyFilterProgress(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
	
	/**
	 * 初始化视图
	 */
	private void init(Context context) {
		this.context = context;
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		data = new ArrayList<>();
		data.add(this.context.getString(R.string.energy_energy));
		data.add(this.context.getString(R.string.energy_operation));
		data.add(this.context.getString(R.string.energy_building));
		data.add(this.context.getString(R.string.energy_area));
		data.add(this.context.getString(R.string.energy_system));
		populateTabs();
	}

	private void populateTabs() {
		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				TextView textView = new TextView(context);
				textView.setText(data.get(i));
				textView.setPadding(10, 10, 10, 10);
				textView.setGravity(Gravity.CENTER);
				// Tabs take weight 2 and lines take weight 1, all with zero width, so five tabs
				// and four lines split the row into 14 shares and each tab gets 2/14 of it.
				LayoutParams lp = new LayoutParams(
						0, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
				textView.setLayoutParams(lp);
				
				// The first tab starts highlighted to match the initial selectedIndex of 0.
				if (i == 0) {
					// 蓝色
					textView.setTextColor(getResources().getColor(R.color.white));
					textView.setBackgroundResource(R.drawable.shape_rectangle_energy_blue);
				} else {
					textView.setBackgroundResource(R.drawable.shape_rectangle_energy_white);
					textView.setTextColor(getResources().getColor(R.color.blue_text));
				}
				addView(textView);
				
				// 添加分割线
				if (i != (data.size() - 1)) {
					View v = new View(context);
					v.setBackgroundResource(R.color.blue_text);
					LayoutParams lpView = new LayoutParams(
							0,1, 1.0f);
					lpView.setMargins(6, 6, 6, 6);
					v.setLayoutParams(lpView);
					addView(v);
				}
			}
			attachClickListeners();
		}
	}
	
	/**
	 * 更新背景及标记点
	 */
	public void setBackground(int index) {
		// Positions are remembered so a later call can clear highlights ahead of the new one;
		// after calls with 0, 2 and 4, a call with 2 turns only 4 back to white.
		if (!selectedPositions.contains(index)) {
			selectedPositions.add(index);
		}
		for (Integer i : selectedPositions) {
			if (i > index) {
				getChildAt(i).setBackgroundResource(R.drawable.shape_rectangle_energy_white);
				((TextView)getChildAt(i)).setTextColor(getResources().getColor(R.color.blue_text));
			}
		}
		getChildAt(index).setBackgroundResource(R.drawable.shape_rectangle_energy_blue);
		((TextView)getChildAt(index)).setTextColor(getResources().getColor(R.color.white));
	}
	
	public void setIsNotRent() {
		rented = false;
	}
	
	public void setIsRent() {
		rented = true;
	}
	
	private void handleItemClick(int index) {
		// Only a tab up to one step past the current one may be picked: with selectedIndex 2 (the
		// second tab), positions 0, 2 and 4 pass and 6 shows the hint.
		if (index > (selectedIndex + 2)) {
			UiUtils.createShortToast(context, "请先选择上一级");
		} else if (rented && index == 8) {
			UiUtils.createShortToast(context, "租区下没有系统");
		} else {
			if (listener != null && notifyEnabled) {
				listener.onItemClick(index);
			}
		}
	}

	private void attachClickListeners() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
			// Even child positions are the labels, and the child position itself is what the
			// listener receives.
			if (i % 2 == 0) {
				final int index = i;
				getChildAt(i).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						notifyEnabled = true;
						handleItemClick(index);
					}
				});
			}
		}
    }
	
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}
	
	public interface OnItemClickListener {
		public void onItemClick(int index);
	}

	/**
	 * 更新tab栏数据
	 */
	public void setViewData(List<String> newData) {
		if (this.data != null) {
			// Clearing is skipped when the same list is passed again, since that would empty the
			// new data before it is drawn.
			if (this.data != newData) {
				this.data.clear();
			}
			removeAllViews();
		}
		data = newData;
		populateTabs();
	}
	/**
	 * 重新重置tab数据
	 */
	public void resetSelect(int index) {
		notifyEnabled = false;
		selectedIndex = index;
		// Since selectedIndex was just set to index, the step check always passes here; only the
		// rented check can still show a hint.
		handleItemClick(index);
	}
	
	public List<String> getData() {
		return data;
	}

	/**
	 * 更新选中tab
	 */
	public void setSelect(int index) {
		// Moves the gate only; setBackground changes the highlight separately.
		selectedIndex = index;
	}
}
