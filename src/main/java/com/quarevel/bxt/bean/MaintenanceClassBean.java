package com.quarevel.bxt.bean;

/**
 * EventBus event: the maintenance class picked in the statistics filter.
 */
public class MaintenanceClassBean {
    private String classId;
    private String className;

    public MaintenanceClassBean(String classId, String className) {
        this.classId = classId;
        this.className = className;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }
}
