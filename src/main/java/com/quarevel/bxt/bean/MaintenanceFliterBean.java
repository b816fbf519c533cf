/*
 * Holds four String filter values, departmentId, classId, mRbiWay and belongSystemID, each with a
 * getter and setter and null until set.
 */
package com.quarevel.bxt.bean;

/**
 * 设备维护Bean类
 */
public class MaintenanceFliterBean {
    private String departmentId;    //部门ID
    private String classId;     //设备类型ID值
    private String mRbiWay;     //返修渠道ID值
    private String belongSystemID;  //系统所属

    public String getBelongSystemID() {
        return belongSystemID;
    }

    public String getClassId() {
        return classId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getRbiWay() {
        return mRbiWay;
    }

    public void setBelongSystemID(String belongSystemID) {
        this.belongSystemID = belongSystemID;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    /**
     * The getter and setter drop the m prefix, and the parameter name differs from the field, so
     * no this. is needed.
     */
    public void setRbiWay(String rbiWay) {
        mRbiWay = rbiWay;
    }
}
