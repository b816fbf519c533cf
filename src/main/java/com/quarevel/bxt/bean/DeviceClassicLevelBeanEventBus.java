package com.quarevel.bxt.bean;

/** The device type chosen in DeviceClassicLevelFragment, posted to the device list filter. */
public class DeviceClassicLevelBeanEventBus {
    private String id;
    private String name;
    private String ppath;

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

    public void setPpath(String ppath) {
        this.ppath = ppath;
    }
}
