/*
 * Declares abstract accessors that each return an int color for the calendar; subclasses supply
 * every value, and the class holds no state or defaults.
 */
package com.quarevel.bxt.ui.patrol.patrolaction.calendar.theme;

/**
 * Colors
 * 
 */
public abstract class ColorScheme {

	public abstract int colorF();

	public abstract int colorG();

	public abstract int colorChooseText();

	public abstract int colorToday();

	public abstract int colorTodayText();

	public abstract int colorBGCircle();

	public abstract int colorWeekend();

	public abstract int colorHoliday();

	public abstract int colorBG();

	public abstract int colorTitleBG();

	public abstract int colorTitle();

}
