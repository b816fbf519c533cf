package com.quarevel.bxt.bean;

/** Asks the screen that shows a person's row to call the person's phone. */
public class CallPhoneEvent {
    private final String phoneNum;

    public CallPhoneEvent(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPhoneNum() {
        return phoneNum;
    }
}
