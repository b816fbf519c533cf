package com.quarevel.bxt.bean;

/**
 * A repair subgroup (professional group) of the shop: id and name, as the group filters list them.
 */
public class SubGroup {
    private String id;
    private String subgroup;

    public SubGroup() {
    }

    public SubGroup(String id, String subgroup) {
        this.id = id;
        this.subgroup = subgroup;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubgroup() {
        return subgroup;
    }

    public void setSubgroup(String subgroup) {
        this.subgroup = subgroup;
    }
}
