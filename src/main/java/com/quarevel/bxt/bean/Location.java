package com.quarevel.bxt.bean;

/**
 * A place or fault type flattened from its tree for the pickers' search: id, parent id and name.
 */
public class Location extends BaseTreeBean {

    public Location(String id, String pid, String name) {
        super(name);
        this.id = id;
        this.pid = pid;
    }
}
