package com.quarevel.bxt.bean;

/** An option of a pick list (a group, fault type or position): its id, name and whether it is chosen. */
public class MaintenanceTaskSelectBean {
    private String id;
    private String name;
    private boolean selected;
    private String type;

    public MaintenanceTaskSelectBean(String id, String name, boolean selected) {
        this.id = id;
        this.name = name;
        this.selected = selected;
    }

    public MaintenanceTaskSelectBean(String id, String name, boolean selected, String type) {
        this(id, name, selected);
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
