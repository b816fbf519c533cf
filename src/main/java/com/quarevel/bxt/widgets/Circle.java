/*
 * Shows progress as a horizontal row of five small circular TextViews. Construction creates the
 * circles, each with the normal background; updateCircleByProgress then fills one circle per 25
 * points of progress and outlines the current one.
 */
package com.quarevel.bxt.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarevel.bxt.R;

/**
 * 圆点指示器
 */
public class Circle extends LinearLayout {
	/**
	 * Five views added as children 0 to 4 in the same order, so getChildAt(i) is labels[i].
	 */
	TextView[] labels;
	private Context context;

	/**
	 * Delegates to the two-argument constructor, which builds the circles.
	 */
	public Circle(Context context) {
		this(context, null);
		this.context = context;
	}

	public Circle(Context context, AttributeSet attrs) {
		super(context, attrs);
		labels = new TextView[5];
		initViews(context);
		this.context = context;
	}

	private void initViews(Context context) {
		int i = 0;
		setOrientation(HORIZONTAL);
		LayoutParams lp;
		while (i < labels.length) {
			labels[i] = new TextView(context);
			labels[i].setGravity(Gravity.CENTER);
			labels[i].setTextColor(getResources().getColor(R.color.gray));

			// Each circle is 25 by 25 px. Every circle but the first is spaced by a fifth of the
			// screen width less 200 px; on a 1080 px screen that is 176 px.
			lp = new LayoutParams(25, 25);
			if (i > 0) {
				lp.leftMargin = (context.getResources().getDisplayMetrics().widthPixels - 200) / 5;
			}
			labels[i].setBackgroundResource(R.drawable.circle_normal);
			// addViewInLayout adds each child without requesting a new layout pass.
			this.addViewInLayout(labels[i], i, lp);
			i++;
		}
	}

	/**
	 * Progress from 1 to 24 outlines the first circle, and each further step of 25 fills one more
	 * and outlines the next. Example: 60 fills circles 0 and 1 and outlines circle 2. Values of
	 * 100 or more, and also 0 or below, fall to the last branch.
	 */
	public void updateCircleByProgress(int progress) {
		if (progress > 0 && progress < 25) {
			labels[0].setTextColor(Color.WHITE);

			getChildAt(0).setBackgroundResource(R.drawable.circle_pressed_stroke);
			getChildAt(1).setBackgroundResource(R.drawable.circle_normal);
			getChildAt(2).setBackgroundResource(R.drawable.circle_normal);
			getChildAt(3).setBackgroundResource(R.drawable.circle_normal);
			getChildAt(4).setBackgroundResource(R.drawable.circle_normal);
		} else if (progress >= 25 && progress < 50) {
			labels[0].setTextColor(Color.WHITE);
			labels[1].setTextColor(Color.WHITE);

			getChildAt(0).setBackgroundResource(R.drawable.circle_pressed);
			getChildAt(1).setBackgroundResource(R.drawable.circle_pressed_stroke);
			getChildAt(2).setBackgroundResource(R.drawable.circle_normal);
			getChildAt(3).setBackgroundResource(R.drawable.circle_normal);
			getChildAt(4).setBackgroundResource(R.drawable.circle_normal);
		} else if (progress >= 50 && progress < 75) {
			labels[0].setTextColor(Color.WHITE);
			labels[1].setTextColor(Color.WHITE);
			labels[2].setTextColor(Color.WHITE);

			getChildAt(0).setBackgroundResource(R.drawable.circle_pressed);
			getChildAt(1).setBackgroundResource(R.drawable.circle_pressed);
			getChildAt(2).setBackgroundResource(R.drawable.circle_pressed_stroke);
			getChildAt(3).setBackgroundResource(R.drawable.circle_normal);
			getChildAt(4).setBackgroundResource(R.drawable.circle_normal);
		} else if (progress >= 75 && progress < 100) {
			labels[0].setTextColor(Color.WHITE);
			labels[1].setTextColor(Color.WHITE);
			labels[2].setTextColor(Color.WHITE);
			labels[3].setTextColor(Color.WHITE);

			getChildAt(0).setBackgroundResource(R.drawable.circle_pressed);
			getChildAt(1).setBackgroundResource(R.drawable.circle_pressed);
			getChildAt(2).setBackgroundResource(R.drawable.circle_pressed);
			getChildAt(3).setBackgroundResource(R.drawable.circle_pressed_stroke);
			getChildAt(4).setBackgroundResource(R.drawable.circle_normal);
		} else {
			labels[0].setTextColor(Color.WHITE);
			labels[1].setTextColor(Color.WHITE);
			labels[2].setTextColor(Color.WHITE);
			labels[3].setTextColor(Color.WHITE);
			labels[4].setTextColor(Color.WHITE);

			getChildAt(0).setBackgroundResource(R.drawable.circle_pressed);
			getChildAt(1).setBackgroundResource(R.drawable.circle_pressed);
			getChildAt(2).setBackgroundResource(R.drawable.circle_pressed);
			getChildAt(3).setBackgroundResource(R.drawable.circle_pressed);
			getChildAt(4).setBackgroundResource(R.drawable.circle_pressed_stroke);
		}
	}

}
