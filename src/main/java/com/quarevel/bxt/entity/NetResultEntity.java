package com.quarevel.bxt.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The code and message of a server answer, read from an error body.
 */
public class NetResultEntity {
    @SerializedName("returncode")
    private String resultCode;
    @SerializedName("returnmsg")
    private String message;

    public String getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "NetResultEntity{resultCode=" + resultCode + ", message=" + message + "}";
    }
}
