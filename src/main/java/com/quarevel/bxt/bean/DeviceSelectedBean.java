/*
 * A mutable holder for device filter choices, filled through setters; every field starts null
 * until set. Field names mix prefixes and Instrumented is capitalized, so the getter and setter
 * names are the consistent way to reach each value.
 */
package com.quarevel.bxt.bean;

/**
 * 设备筛选的各种选项
 */

public class DeviceSelectedBean {
    private String placeId;            //位置
    private String Instrumented;       //是否有仪表
    private String runId;              //运行状态
    private String mTypeId;            //设备类别
    /**
     * Level and property ids have no inline note. They are read and written only through
     * getLevelId/setLevelId and getPropertyId/setPropertyId.
     */
    private String mLevelId;
    private String mPropertyId;

    public String getInstrumented() {
        return Instrumented;
    }

    public String getLevelId() {
        return mLevelId;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getPropertyId() {
        return mPropertyId;
    }

    public String getRunId() {
        return runId;
    }

    public String getTypeId() {
        return mTypeId;
    }

    public void setInstrumented(final String instrumented) {
        // The parameter differs from the capitalized field only in case, so the plain assignment
        // reaches the field without a this. prefix.
        Instrumented = instrumented;
    }

    public void setLevelId(final String levelId) {
        mLevelId = levelId;
    }

    public void setPlaceId(final String placeId) {
        this.placeId = placeId;
    }

    public void setPropertyId(final String propertyId) {
        mPropertyId = propertyId;
    }

    public void setRunId(final String runId) {
        this.runId = runId;
    }

    public void setTypeId(final String typeId) {
        mTypeId = typeId;
    }
}
