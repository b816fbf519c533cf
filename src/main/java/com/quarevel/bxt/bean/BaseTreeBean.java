/*
 * A node in a tree list, holding display flags and data fields used for departments, types and
 * devices. Nodes link through id and pid and through an optional child list, and level records
 * depth. The four flags start false and every other field starts null or 0.
 */
package com.quarevel.bxt.bean;

import java.util.List;

public class BaseTreeBean {
    private boolean isVisible = false;// 是否显示
    private boolean isExpend = false;// 是否展开
    /**
     * isClicked and isSelected are independent; the selected-item adapters build their strings
     * from isSelected only.
     */
    private boolean isClicked = false;
    private boolean isSelected = false;

    /**
     * These are public and also have getters and setters, so direct access and the accessors touch
     * the same values. level defaults to 0.
     */
    public String id;
    public String pid;
    public String ppath;
    public int level;
    public String name;

    /**
     * Child nodes, null until setLists is called, so code walking the tree must check for null
     * before iterating.
     */
    private List<BaseTreeBean> lists;
    /**
     * From department through task_type, each field has a getter but no setter in this class.
     */
    private String department;
    private String department_id;
    private String department_name;
    private String faultintegral;
    private String type_name;//分支系统名字
    private String lat;
    private String state;
    private String shop_id;
    private String sort;
    private String del_state;
    private String place;
    private String desc;//设备描述
    private String lng;
    private String faulttype;
    private String true_department;//所属班组
    private String hq_id;
    private String subgroup_id;
    private String task_type;


    /**
     * Sets only name; every other field stays null and level stays 0.
     */
    public BaseTreeBean(String name) {
        this.name = name;
    }

    public BaseTreeBean() {
    }

    public String getDel_state() {
        return del_state;
    }

    public String getDepartment() {
        return department;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public String getDesc() {
        return desc;
    }

    public String getFaultintegral() {
        return faultintegral;
    }

    public String getFaulttype() {
        return faulttype;
    }

    public String getHq_id() {
        return hq_id;
    }

    public String getId() {
        return id;
    }

    public String getLat() {
        return lat;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<BaseTreeBean> getLists() {
        return lists;
    }

    public String getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }

    public String getPid() {
        return pid;
    }

    public String getPlace() {
        return place;
    }

    public String getPpath() {
        return ppath;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getSort() {
        return sort;
    }

    public String getState() {
        return state;
    }

    public String getSubgroup_id() {
        return subgroup_id;
    }

    public String getTask_type() {
        return task_type;
    }

    public String getTrue_department() {
        return true_department;
    }

    public String getType_name() {
        return type_name;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public boolean isExpend() {
        return isExpend;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }

    public void setExpend(boolean expend) {
        isExpend = expend;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLists(List<BaseTreeBean> lists) {
        this.lists = lists;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPpath(String ppath) {
        this.ppath = ppath;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

}
