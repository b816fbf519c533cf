// Stand-in for Umeng push (com.umeng.message.entity): one shown notification, as the project's
// MessageNotificationQueue holds it.
package com.umeng.message.entity;

public class UNotificationItem {
    public int id;
    public String message;

    public UNotificationItem(int id, String message) {
        this.id = id;
        this.message = message;
    }
}
