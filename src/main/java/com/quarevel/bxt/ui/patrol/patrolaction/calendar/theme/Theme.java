package com.quarevel.bxt.ui.patrol.patrolaction.calendar.theme;

/** The calendar's colour scheme with the colours of deferred and lunar text; subclasses change some. */
public abstract class Theme extends ColorScheme {
    public int colorF() {
        return 0xEE333333;
    }

    public int colorG() {
        return 0xEE999999;
    }

    public int colorChooseText() {
        return 0xFFFFFFFF;
    }

    public int colorToday() {
        return 0x88F7B800;
    }

    public int colorTodayText() {
        return 0xFFF7B800;
    }

    public int colorBGCircle() {
        return 0x4427A4F2;
    }

    public int colorWeekend() {
        return 0xEEE74C3C;
    }

    public int colorHoliday() {
        return 0x80FED6D6;
    }

    public int colorBG() {
        return 0xFFFFFFFF;
    }

    public int colorTitleBG() {
        return 0xFFF37B7A;
    }

    public int colorTitle() {
        return 0xEEFFFFFF;
    }

    public abstract int colorDeferred();

    public abstract int colorL();
}
