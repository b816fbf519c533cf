package com.quarevel.bxt.entity;

import java.util.List;

/** The server's answer read by Gson; the app only reads it. */
public class AddPointRecordEntityRes {
    private String record_json;

    public String getRecord_json() {
        return record_json;
    }
}
