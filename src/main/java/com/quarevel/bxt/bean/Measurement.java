package com.quarevel.bxt.bean;

/** One node of the measurement-level or place tree, flattened: id, parent id, name and path. */
public class Measurement {
    private String id;
    private String pid;
    private String name;
    private String ppath;

    public Measurement(String id, String pid, String name, String ppath) {
        this.id = id;
        this.pid = pid;
        this.name = name;
        this.ppath = ppath;
    }
}
