/*
 * Looks up the patrol point editing screen's views inside a root view by id and assigns them to
 * the activity's fields. Six of those views also get click listeners that pass the clicked view to
 * the activity's onClick. unbind reverses both steps. The constructor must run after the
 * activity's layout is in place, and unbind may run only once.
 */
package com.quarevel.bxt.ui.patrol;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

/**
 * Holds the activity and the six clickable views between construction and unbind, so the listeners
 * set here can be detached later.
 */
public class PatrolUpdatePointActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as the sign that bindings were
   * already cleared.
   */
  private PatrolUpdatePointActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the other five view fields below
   * follow the same rule.
   */
  private View viewTvNo;

  private View viewTvConfirm;

  private View viewTvUpdateNum;

  private View viewTvUpdateName;

  private View viewTvUpdateMode;

  private View viewTvUpdateLable;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window; the activity's content must already be set, or the required lookups below fail.
   */
  public PatrolUpdatePointActivity_ViewBinding(PatrolUpdatePointActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills each field in turn, so a missing or wrongly typed view stops binding at that field and
   * leaves the fields after it unset.
   */
  public PatrolUpdatePointActivity_ViewBinding(final PatrolUpdatePointActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view has this id; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_no, "field 'mTvNo' and method 'onClick'");
    // castView throws if the found view is not a TextView, so a layout change to another widget
    // type fails here rather than later.
    target.mTvNo = Utils.castView(view, R.id.tv_no, "field 'mTvNo'", TextView.class);
    viewTvNo = view;
    // The debouncing listener drops rapid repeat clicks; the activity gets the clicked view
    // itself, so one onClick can tell the six views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onClick'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views without click handling are found and cast in one call, and no reference is kept beyond
    // the activity field.
    target.mIvBack =  Utils.findRequiredViewAsType(source,
            R.id.iv_back, "field 'mIvBack'",  ImageView.class);
    target.mIvLeft =  Utils.findRequiredViewAsType(source,
            R.id.iv_left, "field 'mIvLeft'",  ImageView.class);
    target.mTvTopviewTitle =  Utils.findRequiredViewAsType(source,
            R.id.tv_topview_title, "field 'mTvTopviewTitle'",  TextView.class);
    target.mIvSelect =  Utils.findRequiredViewAsType(source,
            R.id.iv_select, "field 'mIvSelect'",  ImageView.class);
    target.mLlTitle =  Utils.findRequiredViewAsType(source,
            R.id.ll_title, "field 'mLlTitle'",  LinearLayout.class);
    target.mTvRightText1 =  Utils.findRequiredViewAsType(source,
            R.id.tv_right_text1, "field 'mTvRightText1'",  TextView.class);
    target.mTvRightText =  Utils.findRequiredViewAsType(source,
            R.id.tv_right_text, "field 'mTvRightText'",  TextView.class);
    target.mTvPoint =  Utils.findRequiredViewAsType(source,
            R.id.tv_point, "field 'mTvPoint'",  TextView.class);
    target.mFlRightText =  Utils.findRequiredViewAsType(source,
            R.id.fl_right_text, "field 'mFlRightText'",  FrameLayout.class);
    target.mRootView =  Utils.findRequiredViewAsType(source,
            R.id.root_view, "field 'mRootView'",  RelativeLayout.class);
    target.mTvLable =  Utils.findRequiredViewAsType(source,
            R.id.tv_lable, "field 'mTvLable'",  TextView.class);
    target.mTvPointNum =  Utils.findRequiredViewAsType(source,
            R.id.tv_point_num, "field 'mTvPointNum'",  TextView.class);
    // Same find, cast, remember and listen sequence as for tv_no, so this view also reaches
    // target.onClick.
    view = Utils.findRequiredView(source,
            R.id.tv_update_num, "field 'mTvUpdateNum' and method 'onClick'");
    target.mTvUpdateNum = Utils.castView(view, R.id.tv_update_num, "field 'mTvUpdateNum'",  TextView.class);
    viewTvUpdateNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvLable1 =  Utils.findRequiredViewAsType(source,
            R.id.tv_lable1, "field 'mTvLable1'",  TextView.class);
    view = Utils.findRequiredView(source,
            R.id.tv_update_name, "field 'mTvUpdateName' and method 'onClick'");
    target.mTvUpdateName = Utils.castView(view, R.id.tv_update_name, "field 'mTvUpdateName'",  TextView.class);
    viewTvUpdateName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvLable2 =  Utils.findRequiredViewAsType(source,
            R.id.tv_lable2, "field 'mTvLable2'",  TextView.class);
    target.mTvPatrolCheckTarget1 =  Utils.findRequiredViewAsType(source,
            R.id.tv_patrol_check_target1, "field 'mTvPatrolCheckTarget1'",  TextView.class);
    target.mTvLable3 =  Utils.findRequiredViewAsType(source,
            R.id.tv_lable3, "field 'mTvLable3'",  TextView.class);
    target.mTvPatrolArea =  Utils.findRequiredViewAsType(source,
            R.id.tv_patrol_area, "field 'mTvPatrolArea'",  TextView.class);
    target.mTvLable4 =  Utils.findRequiredViewAsType(source,
            R.id.tv_lable4, "field 'mTvLable4'",  TextView.class);
    target.mTvPatrolDeviceName =  Utils.findRequiredViewAsType(source,
            R.id.tv_patrol_device_name, "field 'mTvPatrolDeviceName'",  TextView.class);
    target.mTvLable5 =  Utils.findRequiredViewAsType(source,
            R.id.tv_lable5, "field 'mTvLable5'",  TextView.class);
    target.mTvPatrolDeviceNum =  Utils.findRequiredViewAsType(source,
            R.id.tv_patrol_device_num, "field 'mTvPatrolDeviceNum'",  TextView.class);
    target.mTvLable6 =  Utils.findRequiredViewAsType(source,
            R.id.tv_lable6, "field 'mTvLable6'",  TextView.class);
    target.mTvPatrolDeviceClass =  Utils.findRequiredViewAsType(source,
            R.id.tv_patrol_device_class, "field 'mTvPatrolDeviceClass'",  TextView.class);
    target.mTvLable7 =  Utils.findRequiredViewAsType(source,
            R.id.tv_lable7, "field 'mTvLable7'",  TextView.class);
    target.mTvPointMode =  Utils.findRequiredViewAsType(source,
            R.id.tv_point_mode, "field 'mTvPointMode'",  TextView.class);
    view = Utils.findRequiredView(source,
            R.id.tv_update_mode, "field 'mTvUpdateMode' and method 'onClick'");
    target.mTvUpdateMode = Utils.castView(view, R.id.tv_update_mode, "field 'mTvUpdateMode'",  TextView.class);
    viewTvUpdateMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvLable8 =  Utils.findRequiredViewAsType(source,
            R.id.tv_lable8, "field 'mTvLable8'",  TextView.class);
    target.mIvLable =  Utils.findRequiredViewAsType(source,
            R.id.iv_lable, "field 'mIvLable'",  ImageView.class);
    view = Utils.findRequiredView(source,
            R.id.tv_update_lable, "field 'mTvUpdateLable' and method 'onClick'");
    target.mTvUpdateLable = Utils.castView(view, R.id.tv_update_lable, "field 'mTvUpdateLable'",  TextView.class);
    viewTvUpdateLable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The point name input is bound as an EditText, so a layout that uses a plain TextView for
    // this id fails the type check.
    target.mEtPointName =  Utils.findRequiredViewAsType(source,
            R.id.et_point_name, "field 'mEtPointName'",  EditText.class);
    target.mRlPatrolDeviceName =  Utils.findRequiredViewAsType(source,
            R.id.rl_patrol_device_name, "field 'mRlPatrolDeviceName'",  RelativeLayout.class);
    target.mRlPatrolDeviceNum =  Utils.findRequiredViewAsType(source,
            R.id.rl_patrol_device_num, "field 'mRlPatrolDeviceNum'",  RelativeLayout.class);
    target.mRlPatrolDeviceClass =  Utils.findRequiredViewAsType(source,
            R.id.rl_patrol_device_class, "field 'mRlPatrolDeviceClass'",  RelativeLayout.class);
    target.mRlAllLayout =  Utils.findRequiredViewAsType(source,
            R.id.rl_all_layout, "field 'mRlAllLayout'",  RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PatrolUpdatePointActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so that any later unbind call hits the check above.
    this.target = null;

    target.mTvNo = null;
    target.mTvConfirm = null;
    target.mIvBack = null;
    target.mIvLeft = null;
    target.mTvTopviewTitle = null;
    target.mIvSelect = null;
    target.mLlTitle = null;
    target.mTvRightText1 = null;
    target.mTvRightText = null;
    target.mTvPoint = null;
    target.mFlRightText = null;
    target.mRootView = null;
    target.mTvLable = null;
    target.mTvPointNum = null;
    target.mTvUpdateNum = null;
    target.mTvLable1 = null;
    target.mTvUpdateName = null;
    target.mTvLable2 = null;
    target.mTvPatrolCheckTarget1 = null;
    target.mTvLable3 = null;
    target.mTvPatrolArea = null;
    target.mTvLable4 = null;
    target.mTvPatrolDeviceName = null;
    target.mTvLable5 = null;
    target.mTvPatrolDeviceNum = null;
    target.mTvLable6 = null;
    target.mTvPatrolDeviceClass = null;
    target.mTvLable7 = null;
    target.mTvPointMode = null;
    target.mTvUpdateMode = null;
    target.mTvLable8 = null;
    target.mIvLable = null;
    target.mTvUpdateLable = null;
    target.mEtPointName = null;
    target.mRlPatrolDeviceName = null;
    target.mRlPatrolDeviceNum = null;
    target.mRlPatrolDeviceClass = null;
    target.mRlAllLayout = null;

    // Each listener holds the activity, so detaching them stops the views from keeping it
    // reachable after unbind.
    viewTvNo.setOnClickListener(null);
    viewTvNo = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewTvUpdateNum.setOnClickListener(null);
    viewTvUpdateNum = null;
    viewTvUpdateName.setOnClickListener(null);
    viewTvUpdateName = null;
    viewTvUpdateMode.setOnClickListener(null);
    viewTvUpdateMode = null;
    viewTvUpdateLable.setOnClickListener(null);
    viewTvUpdateLable = null;
  }
}
