/*
 * Device log filter values fixed at construction, with getters but no setters. Both constructors
 * take the same two times, five option strings and the time-selected flag. Only the nine-argument
 * form sets logType, so after the eight-argument form getLogType returns null.
 */
package com.quarevel.bxt.bean;

/**
 * 设备筛选日志item的对象类
 */

public class DeviceFilterLogBean {
    private String startTime;
    private String endTime;
    private String isWarning;
    private String isPic;
    private String isChangeDeviceState;
    private String isParts;
    private String isSale;
    private String logType;

    /**
     * A primitive boolean, so it always has a value. Its getter is named getIsTimeSelect rather
     * than isTimeSelect.
     */
    private boolean isTimeSelect;

    public DeviceFilterLogBean(String startTime, String endTime, String isWarning, String isPic, String isChangeDeviceState,
                               String isParts, String isSale, String logType, boolean isTimeSelect) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.isWarning = isWarning;
        this.isPic = isPic;
        this.isChangeDeviceState = isChangeDeviceState;
        this.isParts = isParts;
        this.isSale = isSale;
        this.logType = logType;
        this.isTimeSelect = isTimeSelect;
    }

    /**
     * Identical to the constructor above except that logType is left null.
     */
    public DeviceFilterLogBean(String startTime, String endTime, String isWarning, String isPic, String isChangeDeviceState, String isParts, String isSale, boolean isTimeSelect) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.isWarning = isWarning;
        this.isPic = isPic;
        this.isChangeDeviceState = isChangeDeviceState;
        this.isParts = isParts;
        this.isSale = isSale;
        this.isTimeSelect = isTimeSelect;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getIsChangeDeviceState() {
        return isChangeDeviceState;
    }

    public String getIsParts() {
        return isParts;
    }

    public String getIsPic() {
        return isPic;
    }

    public String getIsSale() {
        return isSale;
    }

    public boolean getIsTimeSelect() {
        return isTimeSelect;
    }

    public String getIsWarning() {
        return isWarning;
    }

    public String getLogType() {
        return logType;
    }

    public String getStartTime() {
        return startTime;
    }
}
