/*
 * A LinearLayout that inflates the content_list_item_abs layout in its constructor and adds it as
 * a child; the shorter constructors chain to the three-argument one, so every path inflates it.
 */
package com.quarevel.bxt.ui.patrol.patrolaction.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.quarevel.bxt.R;

public class ContentItemViewAbs extends LinearLayout {
	
	public ContentItemViewAbs(Context context) {
		this(context, null);
	}

	public ContentItemViewAbs(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ContentItemViewAbs(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		View view = inflate(context,
				R.layout.content_list_item_abs, null);
		addView(view);
	}

	
}
