/*
 * Delivers each message's JSONObject payload to the task's data listener on the thread of the
 * given Looper, dropping messages while no listener is set.
 */
package com.iflytek.sunflower.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;

class DataReceiveHandler extends Handler {
    final DataTask task;

    DataReceiveHandler(DataTask task, Looper looper)
    {
        super(looper);
        this.task = task;
    }

    @Override
    public void handleMessage(Message message)
    {
        if (task.dataListener != null)
        {
            // The cast requires message.obj to be a JSONObject, or null.
            JSONObject jsonobject = (JSONObject)message.obj;
            task.dataListener.onDataReceived(jsonobject);
        }
        super.handleMessage(message);
    }
}
