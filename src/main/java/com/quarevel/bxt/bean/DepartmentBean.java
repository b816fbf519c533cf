package com.quarevel.bxt.bean;

/** A department as a tree node of the department picker: id, parent id and name. */
public class DepartmentBean extends BaseTreeBean {
    public DepartmentBean(String id, String pid, String name) {
        this.id = id;
        this.pid = pid;
        this.name = name;
    }
}
