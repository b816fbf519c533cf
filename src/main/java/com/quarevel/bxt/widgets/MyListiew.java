/*
 * A ListView that ignores its parent's height limit and measures itself tall enough to lay out
 * every item, so an enclosing scroller does the scrolling.
 */
package com.quarevel.bxt.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 *  按全部内容高度测量，显示所有列表项的 ListView
 */
public class MyListiew extends ListView
{

	public MyListiew(Context context)
	{
		super(context);
	}

	public MyListiew(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MyListiew(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Integer.MAX_VALUE >> 2 is the largest size that fits a MeasureSpec's 30-bit size field,
		// so AT_MOST with it imposes no real bound.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);

	}

}
