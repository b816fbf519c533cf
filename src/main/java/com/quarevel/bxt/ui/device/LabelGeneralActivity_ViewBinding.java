/*
 * Looks up the activity's title, device info, list, drawer and action views by id and stores them
 * in the activity's fields. Taps on the check detail row and on the right header text are routed
 * to LabelGeneralActivity.onClick, and unbind clears everything again. The one-argument
 * constructor binds against the window's decor view, so it can find any view in the activity's
 * layout.
 */
package com.quarevel.bxt.ui.device;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.xlistview.XListView;

public class LabelGeneralActivity_ViewBinding implements Unbinder {
  private LabelGeneralActivity target;

  /**
   * Only the two clickable views are kept, so unbind can take their listeners off.
   */
  private View checkDetailView;

  private View rightTextView;

  public LabelGeneralActivity_ViewBinding(LabelGeneralActivity target) {
    // Must run after setContentView, because the lookups search the decor view and throw for any
    // required id that is not found.
    this(target, target.getWindow().getDecorView());
  }

  public LabelGeneralActivity_ViewBinding(final LabelGeneralActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mTvDeviceNum = Utils.findRequiredViewAsType(source, R.id.tv_device_num, "field 'mTvDeviceNum'", TextView.class);
    target.mLvLabelList = Utils.findRequiredViewAsType(source, R.id.lv_label_list, "field 'mLvLabelList'", XListView.class);
    view = Utils.findRequiredView(source, R.id.rl_check_detail, "field 'mRlCheckDetail' and method 'onClick'");
    target.mRlCheckDetail = Utils.castView(view, R.id.rl_check_detail, "field 'mRlCheckDetail'", RelativeLayout.class);
    checkDetailView = view;
    // Taps pass through the debouncing listener before reaching onClick, which drops further taps
    // until a re-enable posted to the view has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mDrawerContent = Utils.findRequiredViewAsType(source, R.id.drawer_content, "field 'mDrawerContent'", FrameLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText' and method 'onClick'");
    target.mTvRightText = Utils.castView(view, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlDeviceInfo = Utils.findRequiredViewAsType(source, R.id.ll_device_info, "field 'mLlDeviceInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LabelGeneralActivity target = this.target;
    // Calling unbind twice throws; after the first call, all of the activity's bound view fields
    // are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopviewTitle = null;
    target.mTvDeviceName = null;
    target.mTvDeviceNum = null;
    target.mLvLabelList = null;
    target.mRlCheckDetail = null;
    target.mDrawerContent = null;
    target.mDrawerLayout = null;
    target.mTvRightText = null;
    target.mLlDeviceInfo = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    checkDetailView.setOnClickListener(null);
    checkDetailView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
