package com.quarevel.bxt.ui.patrol.patrolaction.calendar.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quarevel.bxt.ui.patrol.patrolaction.calendar.cons.DPMode;
import com.quarevel.bxt.ui.patrol.patrolaction.calendar.decor.background.DecorBackgroundManager;
import com.quarevel.bxt.ui.patrol.patrolaction.calendar.decor.drawing.DecorBackgroundDrawer;
import com.quarevel.bxt.ui.patrol.patrolaction.calendar.theme.DefaultTheme;
import com.quarevel.bxt.ui.patrol.patrolaction.calendar.theme.Theme;

import java.util.Calendar;

/**
 * A month of days in rows of seven from Sunday. A tap picks a day ("yyyy/M/d" with its weekday,
 * 0 = Sunday); a sideways swipe moves to the next or previous month. Days that the
 * DecorBackgroundManager holds get the decor drawn behind them.
 */
public class MonthView extends View {
    public interface OnDatePickedListener {
        void onDatePicked(String date, int week);
    }

    public interface OnDateChangeListener {
        void onDateChange(int year, int month);
    }

    protected final Theme theme = new DefaultTheme();
    protected int year;
    protected int month;
    protected String selected;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DecorBackgroundDrawer decor;
    private DPMode mode = DPMode.SINGLE;
    private boolean todayDisplay = true;
    private OnDatePickedListener pickedListener;
    protected OnDateChangeListener changeListener;
    private float downX;

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar now = Calendar.getInstance();
        setDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
    }

    /** Shows the month (1-12) of the year. */
    public void setDate(int year, int month) {
        this.year = year;
        this.month = month;
        invalidate();
    }

    public void setDPMode(DPMode mode) {
        this.mode = mode;
    }

    public void setFestivalDisplay(boolean display) {
        // festivals are not shown by this calendar
    }

    public void setTodayDisplay(boolean display) {
        todayDisplay = display;
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        pickedListener = listener;
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        changeListener = listener;
    }

    public void setDPDecor(DecorBackgroundDrawer decor) {
        this.decor = decor;
        invalidate();
    }

    public void clearSelectedBG() {
        selected = null;
        invalidate();
    }

    /** The number of rows of days shown. */
    protected int rows() {
        return 6;
    }

    /** The first day shown: the Sunday on or before the 1st of the month. */
    protected Calendar firstShown() {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(year, month - 1, 1);
        day.add(Calendar.DAY_OF_MONTH, -(day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        return day;
    }

    /** The day in the cell, or null when it lies outside the shown month. */
    protected Calendar dayAt(int cell) {
        Calendar day = firstShown();
        day.add(Calendar.DAY_OF_MONTH, cell);
        return day.get(Calendar.MONTH) == month - 1 ? day : null;
    }

    protected static String key(Calendar day) {
        return day.get(Calendar.YEAR) + "/" + (day.get(Calendar.MONTH) + 1) + "/" + day.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cellW = getWidth() / 7;
        int cellH = getHeight() / rows();
        String today = key(Calendar.getInstance());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(cellH / 3f);
        for (int cell = 0; cell < rows() * 7; cell++) {
            Calendar day = dayAt(cell);
            if (day == null) {
                continue;
            }
            String key = key(day);
            Rect rect = new Rect(cell % 7 * cellW, cell / 7 * cellH, (cell % 7 + 1) * cellW, (cell / 7 + 1) * cellH);
            if (decor != null && DecorBackgroundManager.getInstance().decorOf(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1).contains(key)) {
                decor.drawDecorBG(canvas, rect, paint);
            }
            boolean isSelected = key.equals(selected);
            if (isSelected) {
                paint.setColor(theme.colorBGCircle());
                canvas.drawCircle(rect.centerX(), rect.centerY(), Math.min(cellW, cellH) / 2.5f, paint);
            }
            boolean isToday = todayDisplay && key.equals(today);
            paint.setColor(isToday ? theme.colorTodayText() : theme.colorF());
            canvas.drawText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), rect.centerX(), rect.centerY() + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > getWidth() / 4f) {
                changePage(dx < 0 ? 1 : -1);
            } else if (getWidth() > 0 && getHeight() > 0) {
                int column = Math.min((int) (event.getX() * 7 / getWidth()), 6);
                int row = Math.min((int) (event.getY() * rows() / getHeight()), rows() - 1);
                pick(row * 7 + column);
            }
        }
        return true;
    }

    /** Moves a month forward or back and tells the change listener. */
    protected void changePage(int step) {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(year, month - 1 + step, 1);
        setDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1);
        if (changeListener != null) {
            changeListener.onDateChange(year, month);
        }
    }

    private void pick(int cell) {
        Calendar day = dayAt(cell);
        if (day == null || mode == DPMode.NONE) {
            return;
        }
        selected = key(day);
        invalidate();
        if (pickedListener != null) {
            pickedListener.onDatePicked(selected, day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY);
        }
    }
}
