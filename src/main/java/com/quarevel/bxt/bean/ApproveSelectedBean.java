/*
 * A mutable holder for approval filter choices, filled one setter at a time. Every field starts
 * null and stays null until set, so readers must allow for null. Time bounds, classification and
 * department are each kept as a pair: a display value plus an id or stamp string. The class does
 * nothing to keep the two halves of a pair consistent.
 */
package com.quarevel.bxt.bean;

/**
 * 审批工单时选择的各种筛选条件
 */

public class ApproveSelectedBean {
    private String mApproveNameId;
    private String mClassifyId;
    private String mClassifyName;
    /**
     * Each readable time sits beside its ToStamp counterpart. Both are plain strings, and no
     * conversion between them happens in this class.
     */
    private String endTime;
    private String startTime;
    private String endTimeToStamp;
    private String startTimeToStamp;
    private String mStatus;

    /**
     * Department id and name are set separately; setting one leaves the other as it was.
     */
    private String mDepartmentId;
    private String mDepartmentName;

    public String getApproveNameId() {
        return mApproveNameId;
    }

    public String getClassifyId() {
        return mClassifyId;
    }

    public String getClassifyName() {
        return mClassifyName;
    }

    public String getDepartmentId() {
        return mDepartmentId;
    }

    public String getDepartmentName() {
        return mDepartmentName;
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

    public String getStatus() {
        return mStatus;
    }

    public void setApproveNameId(String approveNameId) {
        mApproveNameId = approveNameId;
    }

    public void setClassifyId(String classifyId) {
        mClassifyId = classifyId;
    }

    public void setClassifyName(String classifyName) {
        mClassifyName = classifyName;
    }

    public void setDepartmentId(String departmentId) {
        mDepartmentId = departmentId;
    }

    public void setDepartmentName(String departmentName) {
        mDepartmentName = departmentName;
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

    public void setStatus(String status) {
        mStatus = status;
    }
}
