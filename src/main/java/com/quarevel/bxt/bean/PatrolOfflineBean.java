/*
 * Wraps a single task id that is fixed at construction, since the class has no setter.
 */
package com.quarevel.bxt.bean;

public class PatrolOfflineBean {

    private String taskId;//任务id

    public PatrolOfflineBean(String taskId){
        this.taskId=taskId;
    }

    public String getTaskId() {
        return taskId;
    }
}
