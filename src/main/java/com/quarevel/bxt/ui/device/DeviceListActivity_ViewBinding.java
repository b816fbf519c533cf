/*
 * Connects DeviceListActivity's fields to its window's views. The device XListView, to-top icon,
 * drawer layout and content, title and search bar become fields. The order and right-hand texts
 * also forward clicks to onViewClicked. unbind nulls every field and removes the two click
 * listeners.
 */
package com.quarevel.bxt.ui.device;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.xlistview.XListView;

public class DeviceListActivity_ViewBinding implements Unbinder {
    private DeviceListActivity target;

    /**
     * Only the two clickable views are kept, so unbind can detach their listeners.
     */
    private View orderView;
    private View rightTextView;

    public DeviceListActivity_ViewBinding(DeviceListActivity target) {
        // Searches the decor view, so setContentView must have run before this constructor; any
        // required id missing from the layout raises an exception naming the field.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceListActivity_ViewBinding(final DeviceListActivity target, View source) {
        this.target = target;

        View view;
        // Cast to XListView; a layout declaring lv_device as another class fails here.
        target.mLvDevice = Utils.findRequiredViewAsType(source, R.id.lv_device, "field 'mLvDevice'", XListView.class);
        target.mIvToTop = Utils.findRequiredViewAsType(source, R.id.iv_to_top, "field 'mIvToTop'", ImageView.class);
        target.mDrawerContent = Utils.findRequiredViewAsType(source, R.id.drawer_content, "field 'mDrawerContent'", FrameLayout.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_order, "field 'mTvOrder' and method 'onViewClicked'");
        target.mTvOrder = Utils.castView(view, R.id.tv_order, "field 'mTvOrder'", TextView.class);
        orderView = view;
        // The debouncing listener swallows repeat taps until the main thread has run once after
        // the first click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText' and method 'onViewClicked'");
        target.mTvRightText = Utils.castView(view, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
        rightTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
        target.mLlSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DeviceListActivity target = this.target;
        // Throws on a second unbind, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLvDevice = null;
        target.mIvToTop = null;
        target.mDrawerContent = null;
        target.mDrawerLayout = null;
        target.mTvOrder = null;
        target.mTvRightText = null;
        target.mTvTopviewTitle = null;
        target.mLlSearch = null;

        // Listeners are detached so the views no longer hold them, since each listener captured
        // the activity.
        orderView.setOnClickListener(null);
        orderView = null;
        rightTextView.setOnClickListener(null);
        rightTextView = null;
    }
}
