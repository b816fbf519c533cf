package com.quarevel.bxt.bean;

/**
 * Event of a WeChat sign-in result: type 0 with the authorisation code on success.
 */
public class WXEventType {
    private int type;
    private String code;

    public WXEventType(int type, String code) {
        this.type = type;
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public String getCode() {
        return code;
    }
}
