/*
 * Holds one time choice that cannot change after construction: a name shown above, a value
 * returned when the entry is picked, and start and end times for display.
 */
package com.quarevel.bxt.bean;

public class SelectTimeBean {

    private String timeName; //展示上方的名字
    private String selectTime;//仅用于返回条目
    private String startTime;//用于显示的时间
    private String endTime;//用于显示的时间
    /**
     * The parameter order (start, end, name, select) differs from the field order, so callers must
     * pass the times first and the name third.
     */
    public SelectTimeBean(String startTime, String endTime, String timeName, String selectTime) {
        this.timeName = timeName;
        this.selectTime = selectTime;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getSelectTime() {
        return selectTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTimeName() {
        return timeName;
    }
}
