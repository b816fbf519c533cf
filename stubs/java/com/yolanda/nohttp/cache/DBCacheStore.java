// Stand-in for NoHttp's cache store (com.yolanda.nohttp.cache). No request here asks for a cache
// mode, so the store only keeps its switch.
package com.yolanda.nohttp.cache;

import android.content.Context;

public class DBCacheStore {
    private boolean enable = true;

    public DBCacheStore(Context context) {
    }

    public DBCacheStore setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public boolean isEnable() {
        return enable;
    }
}
