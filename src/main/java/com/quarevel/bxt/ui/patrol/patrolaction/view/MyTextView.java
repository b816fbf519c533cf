/*
 * A TextView that fills its whole area with a gray rounded rectangle and then draws its text on
 * top. onSizeChanged rebuilds the rectangle from the new width and height, and onDraw paints it
 * before calling the normal text drawing.
 */
package com.quarevel.bxt.ui.patrol.patrolaction.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView {

	private RectF bounds; 
	private Paint paint;

	public MyTextView(Context context) {
		this(context, null);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG  | Paint.ANTI_ALIAS_FLAG );
		paint.setColor(0xFF888888);
		paint.setStyle(Paint.Style.FILL);
			
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// bounds stays null until onSizeChanged has run; the corner radius is 10 pixels on both
		// axes.
		canvas.drawRoundRect(bounds, 10, 10, paint); 
		super.onDraw(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);  
		bounds = new RectF(0, 0, w, h);
	}

}
