/*
 * An event object carrying an announcement count. The no-argument constructor leaves the count at
 * 0 until setAnnouncementNum is called.
 */
package com.quarevel.bxt.bean;

/**
 * 发布通知的事件
 */

public class ApplyEventType {
    private int announcementNum;

    public ApplyEventType() {
    }

    public ApplyEventType(int announcementNum) {
        this.announcementNum = announcementNum;
    }

    public int getAnnouncementNum() {
        return announcementNum;
    }

    public void setAnnouncementNum(int announcementNum) {
        this.announcementNum = announcementNum;
    }
}
