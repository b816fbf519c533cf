// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout.header): the plain pull-down header.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends ClassicsText implements RefreshHeader {

    public ClassicsHeader(Context context) {
        super(context, "下拉可以刷新", "释放立即刷新", "正在刷新...", "刷新完成");
    }

    public ClassicsHeader setArrowResource(int resId) {
        arrow(resId);
        return this;
    }

    public ClassicsHeader setArrowDrawable(Drawable drawable) {
        arrow(drawable);
        return this;
    }
}
