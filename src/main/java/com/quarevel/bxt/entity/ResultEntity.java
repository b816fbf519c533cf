/*
 * Holds a return code, a finish_id string and an int state with plain accessors.
 */
package com.quarevel.bxt.entity;

public class ResultEntity {

    private String finish_id;
    private String returncode;
    private int state;

    public String getFinish_id() {
        return finish_id;
    }

    public String getReturncode() {
        return returncode;
    }

    public int getState() {
        return state;
    }

    public void setFinish_id(String finish_id) {
        this.finish_id = finish_id;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Delegates to Object.toString, so logging this object prints the class name and hash code,
     * not the field values.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
