/*
 * One order-state entry that pairs a fixed name with a clicked flag; only the flag can change
 * after construction.
 */
package com.quarevel.bxt.bean;

/**
 * 全部工单的状态类
 */

public class AllOrderStateBean {
    private String name;
    private boolean isClicked;

    public AllOrderStateBean(String name, boolean isClicked) {
        this.name = name;
        this.isClicked = isClicked;
    }

    public String getName() {
        return name;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }
}
