// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout.listener): pulled up to load more.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
