/*
 * Connects the label-setting screen's views to its fields, and routes taps on the title bar's
 * right text to target.onViewClicked(), which opens the filter drawer. The constructor fills
 * fourteen fields. Only that one view gets a listener, which is kept in viewTvRightText so unbind
 * can detach it.
 */
package com.quarevel.bxt.ui.newrepairmaintenance;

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

public class MaintenanceLableSettingActivity_ViewBinding implements Unbinder {
  private MaintenanceLableSettingActivity target;

  private View viewTvRightText;

  /**
   * Searches from the window's decor view, so the activity's content must already be set. The
   * screen calls ButterKnife.bind after setContentView.
   */
  public MaintenanceLableSettingActivity_ViewBinding(MaintenanceLableSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MaintenanceLableSettingActivity_ViewBinding(final MaintenanceLableSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // The back icon is bound here without a listener, so this binding gives it no click behaviour.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    target.mTvRightText1 = Utils.findRequiredViewAsType(source, R.id.tv_right_text1, "field 'mTvRightText1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText' and method 'onViewClicked'");
    target.mTvRightText = Utils.castView(view, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
    viewTvRightText = view;
    // Debounced, so taps that land before the previous click is processed are dropped. It calls
    // the no-argument onViewClicked, unlike the filter fragment's handler, which receives the
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'mTvPoint'", TextView.class);
    target.mFlRightText = Utils.findRequiredViewAsType(source, R.id.fl_right_text, "field 'mFlRightText'", FrameLayout.class);
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mIvSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'mIvSelect'", ImageView.class);
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", RelativeLayout.class);
    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", XListView.class);
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
    target.mDrawerContent = Utils.findRequiredViewAsType(source, R.id.drawer_content, "field 'mDrawerContent'", FrameLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    MaintenanceLableSettingActivity target = this.target;
    // A second unbind throws, because the first call sets target to null before clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mIvLeft = null;
    target.mTvRightText1 = null;
    target.mTvRightText = null;
    target.mTvPoint = null;
    target.mFlRightText = null;
    target.mTvTopviewTitle = null;
    target.mIvSelect = null;
    target.mLlTitle = null;
    target.mRootView = null;
    target.mLv = null;
    target.mLlMain = null;
    target.mDrawerContent = null;
    target.mDrawerLayout = null;

    // Detaching the listener drops the anonymous class's captured reference to the activity.
    viewTvRightText.setOnClickListener(null);
    viewTvRightText = null;
  }
}
