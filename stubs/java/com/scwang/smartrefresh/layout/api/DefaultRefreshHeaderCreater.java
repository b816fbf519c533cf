// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout.api): makes the header of each
// layout that has none of its own.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreater {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
