/*
 * One device filter option with a name and a clicked flag, both changeable through setters after
 * construction.
 */
package com.quarevel.bxt.bean;

/**
 * 设备筛选item的对象类
 */

public class DeviceFilterBean {
    private String name;
    private boolean isClick;

    public DeviceFilterBean(String name, boolean isClick) {
        this.name = name;
        this.isClick = isClick;
    }

    public String getName() {
        return name;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public void setName(String name) {
        this.name = name;
    }
}
