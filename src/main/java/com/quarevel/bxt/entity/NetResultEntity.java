package com.quarevel.bxt.entity;

/**
 * The head of every server answer: its returncode and message, handed to
 * ResponseCallback.onError.
 */
public class NetResultEntity {
    private String returncode;
    private String returnmsg;

    public String getReturncode() {
        return returncode;
    }

    public String getReturnmsg() {
        return returnmsg;
    }

    /** The returncode, read under the name NetClient uses. */
    public String getResultCode() {
        return returncode;
    }

    @Override
    public String toString() {
        return returncode + " " + returnmsg;
    }
}
