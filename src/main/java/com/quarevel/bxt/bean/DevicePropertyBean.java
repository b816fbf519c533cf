package com.quarevel.bxt.bean;

/** One option of a filter list (a device property, level or state): its id, name and whether it is chosen. */
public class DevicePropertyBean {
    private String id;
    private String name;
    private boolean clicked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }
}
