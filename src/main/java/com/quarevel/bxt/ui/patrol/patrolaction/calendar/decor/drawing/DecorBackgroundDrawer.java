package com.quarevel.bxt.ui.patrol.patrolaction.calendar.decor.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/** Draws the mark behind a decorated day of the calendar, in the day's cell. */
public interface DecorBackgroundDrawer {
    void drawDecorBG(Canvas canvas, Rect rect, Paint paint);
}
