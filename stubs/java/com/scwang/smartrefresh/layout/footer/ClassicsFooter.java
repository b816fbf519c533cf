// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout.footer): the plain pull-up footer.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.header.ClassicsText;

public class ClassicsFooter extends ClassicsText implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context, "上拉加载更多", "释放立即加载", "正在加载...", "加载完成");
    }

    public ClassicsFooter setArrowResource(int resId) {
        arrow(resId);
        return this;
    }

    public ClassicsFooter setArrowDrawable(Drawable drawable) {
        arrow(drawable);
        return this;
    }
}
