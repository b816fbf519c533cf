package com.quarevel.bxt.entity;

/** One member of a new push-to-talk channel, sent as JSON: power_type "1" admin, "0" member. */
public class TTMemberEntity {
    private String power_type;
    private String id;

    public TTMemberEntity(String power_type, String id) {
        this.power_type = power_type;
        this.id = id;
    }
}
