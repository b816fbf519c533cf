/*
 * Looks up the views of ApproveStatisticActivity's layout by id, stores each one in the activity's
 * fields, and sends clicks on seven of them to the activity's onViewClicked(View). Each clickable
 * view is also kept in a private field here so that unbind can detach its listener. The two
 * constructors differ only in where the lookup starts: the activity's decor view or a root view
 * passed in. unbind nulls every field it set on the activity and clears the listeners, and it can
 * succeed only once.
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

import com.github.mikephil.charting.charts.PieChart;
import com.quarevel.bxt.R;

public class ApproveStatisticActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It becomes null after unbind, which is how a second unbind call is
   * detected.
   */
  private ApproveStatisticActivity target;

  /**
   * Clickable views whose listeners unbind must remove. Each is set in the two-argument
   * constructor before its listener is attached.
   */
  private View viewLookMore;

  private View viewRightText;

  private View viewExceptionOrderNum;

  private View viewChoose;

  private View viewState1;

  private View viewState2;

  private View viewState3;

  /**
   * Binds against the window's decor view, so any id in the activity's content can be found. The
   * content view must already be set, or the required lookups fail.
   */
  public ApproveStatisticActivity_ViewBinding(ApproveStatisticActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. If an id is missing from source, or the view has the wrong type,
   * binding throws with the quoted description naming the field, and the activity is left only
   * partly bound.
   */
  public ApproveStatisticActivity_ViewBinding(final ApproveStatisticActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into the activity field, stored
    // here for unbind, and then given its listener.
    View view;
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mRlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    target.mTvRightText1 = Utils.findRequiredViewAsType(source, R.id.tv_right_text1, "field 'mTvRightText1'", TextView.class);
    // The description names both the field and the click method, so a failure message points at
    // either binding.
    view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText' and method 'onViewClicked'");
    target.mTvRightText = Utils.castView(view, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
    viewRightText = view;
    // Debouncing listener: clicks that arrive before it re-enables itself on the main thread are
    // ignored, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven handlers call the same onViewClicked(View), so the activity must tell them
        // apart by the view passed in, for example by its id.
        target.onViewClicked(v);
      }
    });
    target.mTvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'mTvPoint'", TextView.class);
    target.mFlRightText = Utils.findRequiredViewAsType(source, R.id.fl_right_text, "field 'mFlRightText'", FrameLayout.class);
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mIvSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'mIvSelect'", ImageView.class);
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", RelativeLayout.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    // mTvLookMore takes clicks, while mTvLookMore1 to mTvLookMore3 below are only bound; clicks
    // for those rows go to the rl_state1 to rl_state3 containers instead.
    view = Utils.findRequiredView(source, R.id.tv_look_more, "field 'mTvLookMore' and method 'onViewClicked'");
    target.mTvLookMore = Utils.castView(view, R.id.tv_look_more, "field 'mTvLookMore'", TextView.class);
    viewLookMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlAllStatistic = Utils.findRequiredViewAsType(source, R.id.rl_all_statistic, "field 'mRlAllStatistic'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_choose, "field 'mTvChoose' and method 'onViewClicked'");
    target.mTvChoose = Utils.castView(view, R.id.tv_choose, "field 'mTvChoose'", TextView.class);
    viewChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The view with id chart must be a PieChart or a subclass, or the cast fails.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", PieChart.class);
    view = Utils.findRequiredView(source, R.id.tv_exception_order_num, "field 'mTvExceptionOrderNum' and method 'onViewClicked'");
    target.mTvExceptionOrderNum = Utils.castView(view, R.id.tv_exception_order_num, "field 'mTvExceptionOrderNum'", TextView.class);
    viewExceptionOrderNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvFormatsColor1 = Utils.findRequiredViewAsType(source, R.id.tv_formats_color1, "field 'mTvFormatsColor1'", TextView.class);
    target.mTvFormatsName1 = Utils.findRequiredViewAsType(source, R.id.tv_formats_name1, "field 'mTvFormatsName1'", TextView.class);
    target.mTvOrder1 = Utils.findRequiredViewAsType(source, R.id.tv_order1, "field 'mTvOrder1'", TextView.class);
    target.mTvLookMore1 = Utils.findRequiredViewAsType(source, R.id.tv_look_more1, "field 'mTvLookMore1'", TextView.class);
    // Clicks for the first row are taken by the container rl_state1, not by the text views bound
    // just before it.
    view = Utils.findRequiredView(source, R.id.rl_state1, "field 'mRlState1' and method 'onViewClicked'");
    target.mRlState1 = Utils.castView(view, R.id.rl_state1, "field 'mRlState1'", RelativeLayout.class);
    viewState1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvFormatsColor2 = Utils.findRequiredViewAsType(source, R.id.tv_formats_color2, "field 'mTvFormatsColor2'", TextView.class);
    target.mTvFormatsName2 = Utils.findRequiredViewAsType(source, R.id.tv_formats_name2, "field 'mTvFormatsName2'", TextView.class);
    target.mTvOrder2 = Utils.findRequiredViewAsType(source, R.id.tv_order2, "field 'mTvOrder2'", TextView.class);
    target.mTvLookMore2 = Utils.findRequiredViewAsType(source, R.id.tv_look_more2, "field 'mTvLookMore2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_state2, "field 'mRlState2' and method 'onViewClicked'");
    target.mRlState2 = Utils.castView(view, R.id.rl_state2, "field 'mRlState2'", RelativeLayout.class);
    viewState2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvFormatsColor3 = Utils.findRequiredViewAsType(source, R.id.tv_formats_color3, "field 'mTvFormatsColor3'", TextView.class);
    target.mTvFormatsName3 = Utils.findRequiredViewAsType(source, R.id.tv_formats_name3, "field 'mTvFormatsName3'", TextView.class);
    target.mTvOrder3 = Utils.findRequiredViewAsType(source, R.id.tv_order3, "field 'mTvOrder3'", TextView.class);
    target.mTvLookMore3 = Utils.findRequiredViewAsType(source, R.id.tv_look_more3, "field 'mTvLookMore3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_state3, "field 'mRlState3' and method 'onViewClicked'");
    target.mRlState3 = Utils.castView(view, R.id.rl_state3, "field 'mRlState3'", RelativeLayout.class);
    viewState3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These last four views are bound without listeners, so unbind only nulls them.
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
    target.mDrawerContent = Utils.findRequiredViewAsType(source, R.id.drawer_content, "field 'mDrawerContent'", FrameLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mTvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'mTvNodata'", TextView.class);
  }

  /**
   * The target is read and cleared first, so a second call finds null and throws instead of
   * touching a released activity.
   */
  @Override
  public void unbind() {
    ApproveStatisticActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from holding on to the old view tree.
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
    target.mTvTotal = null;
    target.mTvLookMore = null;
    target.mRlAllStatistic = null;
    target.mTvChoose = null;
    target.mChart = null;
    target.mTvExceptionOrderNum = null;
    target.mTvFormatsColor1 = null;
    target.mTvFormatsName1 = null;
    target.mTvOrder1 = null;
    target.mTvLookMore1 = null;
    target.mRlState1 = null;
    target.mTvFormatsColor2 = null;
    target.mTvFormatsName2 = null;
    target.mTvOrder2 = null;
    target.mTvLookMore2 = null;
    target.mRlState2 = null;
    target.mTvFormatsColor3 = null;
    target.mTvFormatsName3 = null;
    target.mTvOrder3 = null;
    target.mTvLookMore3 = null;
    target.mRlState3 = null;
    target.mLlMain = null;
    target.mDrawerContent = null;
    target.mDrawerLayout = null;
    target.mTvNodata = null;

    // The anonymous listeners capture target, so removing them breaks that link. All seven views
    // are non-null here because the constructor set each one.
    viewRightText.setOnClickListener(null);
    viewRightText = null;
    viewLookMore.setOnClickListener(null);
    viewLookMore = null;
    viewChoose.setOnClickListener(null);
    viewChoose = null;
    viewExceptionOrderNum.setOnClickListener(null);
    viewExceptionOrderNum = null;
    viewState1.setOnClickListener(null);
    viewState1 = null;
    viewState2.setOnClickListener(null);
    viewState2 = null;
    viewState3.setOnClickListener(null);
    viewState3 = null;
  }
}
