/*
 * A ScrollView that decides for itself whether to intercept drags: on each move it searches its
 * first LinearLayout child for a WheelView at one fixed depth. Other actions go to ScrollView's
 * normal handling.
 */
package com.quarevel.bxt.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.quarevel.bxt.widgets.wheelview.WheelView;

public class MyScollview1 extends ScrollView{

	// 逐层遍历嵌套布局，并检查最内层 LinearLayout 的子 View 是否为 WheelView
	private boolean containsWheelView(View view)
	{
		// Starts at index 1, so child 0 is never searched. Only the exact chain LinearLayout,
		// RelativeLayout, LinearLayout, LinearLayout, WheelView matches; a WheelView at any other
		// depth gives false. The cast relies on the caller having checked for LinearLayout.
		for (int i = 1; i < ((LinearLayout) view).getChildCount(); i++)
		{
			View view2 = ((LinearLayout) view).getChildAt(i);
			if (view2 instanceof RelativeLayout)
			{
				for (int j = 0; j < ((RelativeLayout) view2).getChildCount(); j++)
				{
					View view3 = ((RelativeLayout) view2).getChildAt(j);
					if (view3 instanceof LinearLayout)
					{
						for (int k = 0; k < ((LinearLayout) view3).getChildCount(); k++)
						{
							View view4 = ((LinearLayout) view3).getChildAt(k);
							if (view4 instanceof LinearLayout)
							{
								for (int l = 0; l < ((LinearLayout) view4).getChildCount(); l++)
								{
									View view5 = ((LinearLayout) view4).getChildAt(l);
									if (view5 instanceof WheelView)
									{
										return true;

									}
								}

							}
						}
					}
				}
			}
		}

		return false;
	}

	
	
	public MyScollview1(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction())
		{
			case MotionEvent.ACTION_MOVE:
				int size = getChildCount();
				for (int i = 0; i <size ; i++) {
					View view = getChildAt(i);
					if (view instanceof LinearLayout)
					{
						// Moves bypass super here. True makes this ScrollView take the gesture,
						// and false leaves it to the children. Only the first LinearLayout child
						// is examined.
						return containsWheelView(view);
					}
				}
				break;

		}

		return super.onInterceptTouchEvent(ev);
	}


	
}
