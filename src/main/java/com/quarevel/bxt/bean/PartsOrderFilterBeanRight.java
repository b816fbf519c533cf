/*
 * Holds five String values, factoryId, timeStart, timeOver, selectTime and departmentId, each with
 * a plain getter and setter and null until set.
 */
package com.quarevel.bxt.bean;

public class PartsOrderFilterBeanRight {
    private String factoryId;
    /**
     * timeStart, timeOver and selectTime are stored independently; nothing checks their format or
     * keeps them consistent with one another.
     */
    private String timeStart;
    private String timeOver;
    private String selectTime;
    private String departmentId;

    public String getDepartmentId() {
        return departmentId;
    }

    public String getFactoryId() {
        return factoryId;
    }

    public String getSelectTime() {
        return selectTime;
    }

    public String getTimeOver() {
        return timeOver;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public void setSelectTime(String selectTime) {
        this.selectTime = selectTime;
    }

    public void setTimeOver(String timeOver) {
        this.timeOver = timeOver;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }
}
