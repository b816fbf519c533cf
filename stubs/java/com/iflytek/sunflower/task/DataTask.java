// Stand-in for the iflytek analytics SDK (com.iflytek.sunflower), an outside service that is not
// rebuilt: the task whose listener the project's DataReceiveHandler hands received data to.
package com.iflytek.sunflower.task;

import org.json.JSONObject;

public class DataTask {
    public interface DataListener {
        void onDataReceived(JSONObject data);
    }

    DataListener dataListener;
}
