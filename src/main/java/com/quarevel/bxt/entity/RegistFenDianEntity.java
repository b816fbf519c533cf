/*
 * Holds a short answer of an int finish_id, a state string and a return code through plain getters
 * and setters; finish_id reads 0 if it was never set.
 */
package com.quarevel.bxt.entity;

public class RegistFenDianEntity {

    private int finish_id;
    private String state;
    private String returncode;

    public int getFinish_id() {
        return finish_id;
    }

    public String getReturncode() {
        return returncode;
    }

    public String getState() {
        return state;
    }

    public void setFinish_id(int finish_id) {
        this.finish_id = finish_id;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public void setState(String state) {
        this.state = state;
    }
}
