// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout.api): a footer shown below the content.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
}
