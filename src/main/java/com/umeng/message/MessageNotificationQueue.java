/*
 * Holds one shared first-in, first-out list of notification items for the process. Callers append
 * with addLast, take the oldest with pollFirst, or drop a given item; getQueue hands out the list
 * itself, so changes made through it reach the same queue.
 */
package com.umeng.message;

import com.umeng.message.entity.UNotificationItem;

import java.util.LinkedList;

public class MessageNotificationQueue
{

    private LinkedList<UNotificationItem> queue;

    private static MessageNotificationQueue instance = null;

    private MessageNotificationQueue()
    {
        queue = new LinkedList<UNotificationItem>();
    }

    /**
     * Synchronized so concurrent first calls create one instance.
     */
    public static synchronized MessageNotificationQueue getInstance()
    {
        if (instance == null)
        {
            instance = new MessageNotificationQueue();
        }

        return instance;
    }

    public void addLast(UNotificationItem item)
    {
        queue.addLast(item);
    }

    public LinkedList<UNotificationItem> getQueue()
    {
        return queue;
    }

    public UNotificationItem pollFirst()
    {
        // Returns null when the queue is empty.
        return queue.pollFirst();
    }

    public void remove(UNotificationItem nObject)
    {
        // Drops only the first equal item; does nothing if absent.
        queue.remove(nObject);
    }

    public int size()
    {
        return queue.size();
    }
}
