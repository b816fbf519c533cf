// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout.api): a header shown above the content.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
