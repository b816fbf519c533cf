package com.quarevel.bxt.bean;

/** A chosen department (or parts class) posted by a selection fragment: its id and name. */
public class PatrolFilterBeanTwo {
    private String departmentId;
    private String departmentName;

    public PatrolFilterBeanTwo(String departmentId, String departmentName) {
        this.departmentId = departmentId;
        this.departmentName = departmentName;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }
}
