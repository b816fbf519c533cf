package com.quarevel.bxt.bean;

/** A plain EventBus message: a type and a text (the scanner posts the decoded text as name). */
public class EventBusCommonBean {
    private String type;
    private String name;

    public EventBusCommonBean(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
