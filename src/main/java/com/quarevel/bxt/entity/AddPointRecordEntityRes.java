package com.quarevel.bxt.entity;

import java.util.List;

/** A point check as saved offline and uploaded: the items' JSON, the point, the tag fault and the time. */
public class AddPointRecordEntityRes {
    private String record_json;

    public String getRecord_json() {
        return record_json;
    }
    private String point_id;
    private String tag_fault_id;
    private String create_time;

    public AddPointRecordEntityRes(String recordJson, String pointId, String tagFaultId, String createTime) {
        this.record_json = recordJson;
        this.point_id = pointId;
        this.tag_fault_id = tagFaultId;
        this.create_time = createTime;
    }
}
