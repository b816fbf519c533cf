/*
 * Pairs a time string with an isPickerExit flag; both are set in the constructor and can be
 * changed later through setters.
 */
package com.quarevel.bxt.bean;

public class ToTimeItem {

    private String time;
    private boolean isPickerExit;

    public ToTimeItem(String time,boolean isPickerExit){
        this.time=time;
        this.isPickerExit=isPickerExit;
    }

    public String getTime() {
        return time;
    }

    public boolean isPickerExit() {
        return isPickerExit;
    }

    /**
     * Named setIsPickerExit while the getter is isPickerExit, so tools that pair accessors by name
     * may not match these two.
     */
    public void setIsPickerExit(boolean isPickerExit) {
        this.isPickerExit = isPickerExit;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
