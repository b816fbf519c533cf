package com.quarevel.bxt.entity;

/** One entered device parameter or state: its id, value, limits and warning flag, sent as JSON. */
public class AddDeviceRecordEntity {
    private String id;
    private String value;
    private String max;
    private String min;
    private String is_warning;

    public AddDeviceRecordEntity(String id, String value, String max, String min, String isWarning) {
        this.id = id;
        this.value = value;
        this.max = max;
        this.min = min;
        this.is_warning = isWarning;
    }
}
