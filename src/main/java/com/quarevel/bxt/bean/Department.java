package com.quarevel.bxt.bean;

/**
 * A department of the shop, as the department pickers list it: id and name.
 */
public class Department {
    private String id;
    private String department;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }
}
