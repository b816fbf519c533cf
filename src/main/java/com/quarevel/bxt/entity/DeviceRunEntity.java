package com.quarevel.bxt.entity;

import java.util.List;

/** The server's answer read by Gson; the app only reads it. */
public class DeviceRunEntity {
    private List<String> data_top;
    private List<List<DeviceRunSubEntity>> data;
    private String returncode;

    public List<String> getData_top() {
        return data_top;
    }

    public List<List<DeviceRunSubEntity>> getData() {
        return data;
    }

    public String getReturncode() {
        return returncode;
    }
}
