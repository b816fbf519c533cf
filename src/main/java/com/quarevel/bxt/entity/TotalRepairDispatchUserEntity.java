package com.quarevel.bxt.entity;

/**
 * A person already on an order (repairer or dispatcher), shown in the dispatch screen's grid.
 */
public class TotalRepairDispatchUserEntity {
    private String id;
    private String name;
    private String head_pic;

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

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }
}
