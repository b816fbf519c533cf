/*
 * A device filter choice made of a select type, a check goal and a department id, all changeable
 * through setters.
 */
package com.quarevel.bxt.bean;

/**
 * 设备筛选的方式
 */

public class DeviceFilterSelectedBean {

    /**
     * 人员id、标签id
     */
    private String checkGoal;
    /**
     * 人员、标签
     */
    private String selectType;
    /**
     * 部门id
     */
    private String departmentId;

    /**
     * The argument order is selectType, checkGoal, departmentId, which differs from the field
     * order. Swapping the first two still compiles, since both are strings, but stores each value
     * in the wrong field.
     */
    public DeviceFilterSelectedBean(String selectType, String checkGoal, String departmentId) {
        this.selectType = selectType;
        this.checkGoal = checkGoal;
        this.departmentId = departmentId;
    }

    public String getCheckGoal() {
        return checkGoal;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getSelectType() {
        return selectType;
    }

    public void setCheckGoal(final String checkGoal) {
        this.checkGoal = checkGoal;
    }

    public void setDepartmentId(final String departmentId) {
        this.departmentId = departmentId;
    }

    public void setSelectType(final String selectType) {
        this.selectType = selectType;
    }
}
