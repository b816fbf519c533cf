package com.quarevel.bxt.bean;

public class PatrolFilterBean {

    private String patrolTypeId;//巡更类型id
    private String taskState;//任务状态
    private String departmentId;//部门id
    /**
     * Being an int, the order is 0 whenever it has not been set, for example after the no-argument
     * constructor.
     */
    private int patrolOrder;//巡更次序
    private String needPoint;//必巡点
    private String lineStatus;//线路状态
    private String lineName;//线路名称

    /**
     * Leaves every string field null and patrolOrder at 0 until the setters fill them.
     */
    public PatrolFilterBean(){}

    /**
     * Fills only order, type, department and task state, so needPoint, lineStatus and lineName
     * stay null until set.
     */
    public PatrolFilterBean(int patrolOrder, String patrolTypeId, String departmentId, String taskState){
        this.patrolOrder=patrolOrder;
        this.patrolTypeId=patrolTypeId;
        this.departmentId=departmentId;
        this.taskState=taskState;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getLineName() {
        return lineName;
    }

    public String getLineStatus() {
        return lineStatus;
    }

    public String getNeedPoint() {
        return needPoint;
    }

    public int getPatrolOrder() {
        return patrolOrder;
    }

    public String getPatrolTypeId() {
        return patrolTypeId;
    }

    public String getTaskState() {
        return taskState;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setLineStatus(String lineStatus) {
        this.lineStatus = lineStatus;
    }

    public void setNeedPoint(String needPoint) {
        this.needPoint = needPoint;
    }

    public void setPatrolOrder(int patrolOrder) {
        this.patrolOrder = patrolOrder;
    }

    public void setPatrolTypeId(String patrolTypeId) {
        this.patrolTypeId = patrolTypeId;
    }

    public void setTaskState(String taskState) {
        this.taskState = taskState;
    }


}
