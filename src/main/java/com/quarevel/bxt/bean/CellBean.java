/*
 * A plain holder for an alarm screen row with a title, description and name. The no-argument
 * constructor leaves all three null, and the one-argument form sets only title, so getDes and
 * getName can return null.
 */
package com.quarevel.bxt.bean;

/**
 * 设备报警界面的对象类
 */

public class CellBean {
    private String des;
    private String title;
    private String name;

    public CellBean() {
    }

    public CellBean(String title) {
        this.title = title;
    }

    public CellBean(String title, String des, String name) {
        this.title = title;
        this.des = des;
        this.name = name;
    }

    public String getDes() {
        return des;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
