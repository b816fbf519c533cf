/*
 * A mutable set of data entry filter choices, filled through setters and read back field by field;
 * all fields start null. Each time bound is stored twice, as a display string and a stamp string.
 * The status is stored as a value plus a display name, and nothing here keeps these pairs in step.
 */
package com.quarevel.bxt.bean;

/**
 * 数据录入筛选项
 */

public class DataInputBeanEventBus {
    private String startTime;
    private String endTime;
    /**
     * The status and its name are set independently; changing one does not change the other.
     */
    private String dataInputStatus;
    private String startTimeToStamp;
    private String endTimeToStamp;
    private String dataInputStatusName;

    public String getDataInputStatus() {
        return dataInputStatus;
    }

    public String getDataInputStatusName() {
        return dataInputStatusName;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEndTimeToStamp() {
        return endTimeToStamp;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStartTimeToStamp() {
        return startTimeToStamp;
    }

    public void setDataInputStatus(String dataInputStatus) {
        this.dataInputStatus = dataInputStatus;
    }

    public void setDataInputStatusName(String dataInputStatusName) {
        this.dataInputStatusName = dataInputStatusName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEndTimeToStamp(String endTimeToStamp) {
        this.endTimeToStamp = endTimeToStamp;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStartTimeToStamp(String startTimeToStamp) {
        this.startTimeToStamp = startTimeToStamp;
    }
}
