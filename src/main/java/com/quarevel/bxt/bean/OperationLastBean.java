package com.quarevel.bxt.bean;

/** A device parameter offered in the overview's wheel: its id and title. */
public class OperationLastBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
