/*
 * Connects ISendApproveActivity's view fields to the views in its layout and routes three views'
 * clicks to onViewClicked. The single-argument constructor searches the window's decor view. The
 * two-argument constructor looks up each required id, casts it and assigns it to the target.
 * unbind reverses this by nulling every field and detaching the three listeners. It can run only
 * once, because it clears target, so a second call throws.
 */
package com.quarevel.bxt.ui.approve;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.xlistview.XListView;

public class ISendApproveActivity_ViewBinding implements Unbinder {
    private ISendApproveActivity target;

    /**
     * The three click sources are kept so unbind can remove their listeners after the target's
     * fields are cleared.
     */
    private View viewSearch;
    private View viewRightText;
    private View viewOrder;

    public ISendApproveActivity_ViewBinding(ISendApproveActivity target) {
        // Searching from the decor view covers the whole window content set with setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public ISendApproveActivity_ViewBinding(final ISendApproveActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mRlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
        target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
        target.mTvRightText1 = Utils.findRequiredViewAsType(source, R.id.tv_right_text1, "field 'mTvRightText1'", TextView.class);
        // Clickable views are found and cast in two steps, because the untyped view is also kept
        // and given a listener.
        view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText' and method 'onViewClicked'");
        target.mTvRightText = Utils.castView(view, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
        viewRightText = view;
        // DebouncingOnClickListener drops repeated clicks that arrive before the previous one is
        // handled, then forwards the view to onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'mTvPoint'", TextView.class);
        target.mFlRightText = Utils.findRequiredViewAsType(source, R.id.fl_right_text, "field 'mFlRightText'", FrameLayout.class);
        target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
        target.mIvSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'mIvSelect'", ImageView.class);
        target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_search, "field 'mLlSearch' and method 'onViewClicked'");
        target.mLlSearch = Utils.castView(view, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_order, "field 'mTvOrder' and method 'onViewClicked'");
        target.mTvOrder = Utils.castView(view, R.id.tv_order, "field 'mTvOrder'", TextView.class);
        viewOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlSearchBg = Utils.findRequiredViewAsType(source, R.id.ll_search_bg, "field 'mLlSearchBg'", LinearLayout.class);
        target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", XListView.class);
        target.mDrawerContent = Utils.findRequiredViewAsType(source, R.id.drawer_content, "field 'mDrawerContent'", FrameLayout.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    }

    @Override
    public void unbind() {
        ISendApproveActivity target = this.target;
        // target is cleared just below, so this throws if unbind is called a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mRlBack = null;
        target.mIvLeft = null;
        target.mTvRightText1 = null;
        target.mTvRightText = null;
        target.mTvPoint = null;
        target.mFlRightText = null;
        target.mTvTopviewTitle = null;
        target.mIvSelect = null;
        target.mLlTitle = null;
        target.mRootView = null;
        target.mLlSearch = null;
        target.mTvOrder = null;
        target.mLlSearchBg = null;
        target.mLv = null;
        target.mDrawerContent = null;
        target.mDrawerLayout = null;

        // Removing the listeners stops the views from keeping references to the activity through
        // the anonymous listeners.
        viewRightText.setOnClickListener(null);
        viewRightText = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewOrder.setOnClickListener(null);
        viewOrder = null;
    }
}
