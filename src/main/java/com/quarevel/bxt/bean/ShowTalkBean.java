/*
 * Carries one boolean flag that is set at construction and read through isShow.
 */
package com.quarevel.bxt.bean;

public class ShowTalkBean {

    private boolean isShow;

    public ShowTalkBean(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShow(){
        return isShow;
    }
}
