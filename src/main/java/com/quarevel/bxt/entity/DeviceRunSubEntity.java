package com.quarevel.bxt.entity;

import java.util.List;

/** The server's answer read by Gson; the app only reads it. */
public class DeviceRunSubEntity {
    private String value;
    private String is_warning;

    public String getValue() {
        return value;
    }

    public String getIs_warning() {
        return is_warning;
    }
}
