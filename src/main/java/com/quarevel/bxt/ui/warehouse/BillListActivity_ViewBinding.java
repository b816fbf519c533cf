/*
 * Binds the bill list screen's views from a root view into fields of a BillListActivity and sends
 * taps on seven of them to its one onClick method, which must tell them apart by view id. The
 * one-argument constructor searches the window's decor view, so setContentView must already have
 * run. Each clickable view is also held in a private field so unbind can detach its listener.
 * unbind nulls the activity's view fields and may be called only once.
 */
package com.quarevel.bxt.ui.warehouse;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.xlistview.XListView;

public class BillListActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views. unbind sets it to null, and that is how a second unbind is
   * detected.
   */
  private BillListActivity target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners. The activity's own
   * fields do not cover the search box, which has no field.
   */
  private View rightTextView;
  private View roomView;
  private View typeView;
  private View stateView;
  private View rightText1View;
  private View backButtonView;
  private View searchView;

  public BillListActivity_ViewBinding(BillListActivity activity) {
    // Searching from the decor view lets any view in the activity's window be found.
    this(activity, activity.getWindow().getDecorView());
  }

  public BillListActivity_ViewBinding(final BillListActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mLvOrderRecord = Utils.findRequiredViewAsType(source, R.id.lv_order_record, "field 'mLvOrderRecord'", XListView.class);
    // One lookup followed by castView both fills the field and gets the click listener. A missing
    // id or a wrong view type fails with an exception that names the description string.
    view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText' and method 'onClick'");
    target.mTvRightText = Utils.castView(view, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
    rightTextView = view;
    // The debouncing listener drops a tap that arrives before the previous tap's reset has run on
    // the main thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_room, "field 'mLlRoom' and method 'onClick'");
    target.mLlRoom = Utils.castView(view, R.id.ll_room, "field 'mLlRoom'", LinearLayout.class);
    roomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_type, "field 'mLlType' and method 'onClick'");
    target.mLlType = Utils.castView(view, R.id.ll_type, "field 'mLlType'", LinearLayout.class);
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_state, "field 'mLlState' and method 'onClick'");
    target.mLlState = Utils.castView(view, R.id.ll_state, "field 'mLlState'", LinearLayout.class);
    stateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mLlFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'mLlFilter'", LinearLayout.class);
    target.mTvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'mTvRoom'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mDrawerContent = Utils.findRequiredViewAsType(source, R.id.drawer_content, "field 'mDrawerContent'", FrameLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_right_text1, "field 'mTvRightText1' and method 'onClick'");
    target.mTvRightText1 = Utils.castView(view, R.id.tv_right_text1, "field 'mTvRightText1'", TextView.class);
    rightText1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mLlSearchBg = Utils.findRequiredViewAsType(source, R.id.ll_search_bg, "field 'mLlSearchBg'", LinearLayout.class);
    target.mTvToast = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'mTvToast'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClick'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", Button.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The search box is bound for clicks only. No activity field receives it, so searchView is the
    // only reference used to clear its listener.
    view = Utils.findRequiredView(source, R.id.et_search, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field first makes a second call fail at once with
    // IllegalStateException.
    BillListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopviewTitle = null;
    target.mLvOrderRecord = null;
    target.mTvRightText = null;
    target.mLlRoom = null;
    target.mLlType = null;
    target.mLlState = null;
    target.mLlFilter = null;
    target.mTvRoom = null;
    target.mTvType = null;
    target.mTvState = null;
    target.mDrawerContent = null;
    target.mDrawerLayout = null;
    target.mTvRightText1 = null;
    target.mLlSearchBg = null;
    target.mTvToast = null;
    target.mBtnBack = null;

    // Removing the listeners stops these views, if they are still alive, from holding anonymous
    // classes that capture the activity.
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    roomView.setOnClickListener(null);
    roomView = null;
    typeView.setOnClickListener(null);
    typeView = null;
    stateView.setOnClickListener(null);
    stateView = null;
    rightText1View.setOnClickListener(null);
    rightText1View = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
