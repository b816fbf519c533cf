/*
 * Fills the statistics activity's view fields by looking up each id under a root view and casting
 * it to the field's type, and attaches debounced click listeners to eight of those views. Every
 * listener forwards to the activity's single onViewClicked method. The two-argument constructor
 * does all lookups and wiring, and a lookup fails with an exception if a required id is absent or
 * has the wrong type. The clickable views are also kept in this object's own fields so that unbind
 * can detach their listeners. unbind may run only once: it clears the activity's fields, then
 * removes the listeners and drops the kept references.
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

import com.github.mikephil.charting.charts.PieChart;
import com.quarevel.bxt.R;

public class MaintenanceStatisticActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; it is set to null by unbind, and that null is how a
   * repeated unbind is detected.
   */
  private MaintenanceStatisticActivity target;

  /**
   * This and the next seven View fields hold the views that received listeners, so unbind can
   * reach them after the activity's own fields are cleared.
   */
  private View rightTextView;

  private View lookMoreView;

  private View state1View;

  private View state2View;

  private View state3View;

  private View state4View;

  private View chooseView;

  private View exceptionOrderNumView;

  public MaintenanceStatisticActivity_ViewBinding(MaintenanceStatisticActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MaintenanceStatisticActivity_ViewBinding(final MaintenanceStatisticActivity target,
      View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a typed field and a click listener.
    View view;
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    target.mTvRightText1 = Utils.findRequiredViewAsType(source, R.id.tv_right_text1, "field 'mTvRightText1'", TextView.class);
    // Fetches the raw View first and casts it separately because the uncast view is also needed
    // for the listener; the description string only feeds the error message.
    view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText' and method 'onViewClicked'");
    target.mTvRightText = Utils.castView(view, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
    rightTextView = view;
    // The debouncing listener drops rapid repeat clicks before calling doClick, so fast double
    // taps do not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight listeners call the same method, so the activity must tell the sources apart by
        // v.getId().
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
    view = Utils.findRequiredView(source, R.id.tv_look_more, "field 'mTvLookMore' and method 'onViewClicked'");
    target.mTvLookMore = Utils.castView(view, R.id.tv_look_more, "field 'mTvLookMore'", TextView.class);
    lookMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlAllStatistic = Utils.findRequiredViewAsType(source, R.id.rl_all_statistic, "field 'mRlAllStatistic'", RelativeLayout.class);
    // The pie chart comes from the MPAndroidChart library; it is only bound here, and all drawing
    // and data handling is left to the activity.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", PieChart.class);
    target.mTvFormatsColor1 = Utils.findRequiredViewAsType(source, R.id.tv_formats_color1, "field 'mTvFormatsColor1'", TextView.class);
    target.mTvFormatsName1 = Utils.findRequiredViewAsType(source, R.id.tv_formats_name1, "field 'mTvFormatsName1'", TextView.class);
    target.mTvOrder1 = Utils.findRequiredViewAsType(source, R.id.tv_order1, "field 'mTvOrder1'", TextView.class);
    target.mTvLookMore1 = Utils.findRequiredViewAsType(source, R.id.tv_look_more1, "field 'mTvLookMore1'", TextView.class);
    // State rows 1 to 4 are clickable and forward to onViewClicked with the row's own id.
    view = Utils.findRequiredView(source, R.id.rl_state1, "field 'mRlState1' and method 'onViewClicked'");
    target.mRlState1 = Utils.castView(view, R.id.rl_state1, "field 'mRlState1'", RelativeLayout.class);
    state1View = view;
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
    state2View = view;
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
    state3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvFormatsColor4 = Utils.findRequiredViewAsType(source, R.id.tv_formats_color4, "field 'mTvFormatsColor4'", TextView.class);
    target.mTvFormatsName4 = Utils.findRequiredViewAsType(source, R.id.tv_formats_name4, "field 'mTvFormatsName4'", TextView.class);
    target.mTvOrder4 = Utils.findRequiredViewAsType(source, R.id.tv_order4, "field 'mTvOrder4'", TextView.class);
    target.mTvLookMore4 = Utils.findRequiredViewAsType(source, R.id.tv_look_more4, "field 'mTvLookMore4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_state4, "field 'mRlState4' and method 'onViewClicked'");
    target.mRlState4 = Utils.castView(view, R.id.rl_state4, "field 'mRlState4'", RelativeLayout.class);
    state4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvFormatsColor5 = Utils.findRequiredViewAsType(source, R.id.tv_formats_color5, "field 'mTvFormatsColor5'", TextView.class);
    target.mTvFormatsName5 = Utils.findRequiredViewAsType(source, R.id.tv_formats_name5, "field 'mTvFormatsName5'", TextView.class);
    target.mTvOrder5 = Utils.findRequiredViewAsType(source, R.id.tv_order5, "field 'mTvOrder5'", TextView.class);
    target.mTvLookMore5 = Utils.findRequiredViewAsType(source, R.id.tv_look_more5, "field 'mTvLookMore5'", TextView.class);
    // Row 5 is bound as a field only and gets no listener, so a tap on it does not reach
    // onViewClicked through this binding.
    target.mRlState5 = Utils.findRequiredViewAsType(source, R.id.rl_state5, "field 'mRlState5'", RelativeLayout.class);
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_choose, "field 'mTvChoose' and method 'onViewClicked'");
    target.mTvChoose = Utils.castView(view, R.id.tv_choose, "field 'mTvChoose'", TextView.class);
    chooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The exception order count text is clickable as well, sharing the same handler as the rows
    // and buttons.
    view = Utils.findRequiredView(source, R.id.tv_exception_order_num, "field 'mTvExceptionOrderNum' and method 'onViewClicked'");
    target.mTvExceptionOrderNum = Utils.castView(view, R.id.tv_exception_order_num, "field 'mTvExceptionOrderNum'", TextView.class);
    exceptionOrderNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The drawer container and layout are bound without listeners; opening and closing them is
    // left to the activity.
    target.mDrawerContent = Utils.findRequiredViewAsType(source, R.id.drawer_content, "field 'mDrawerContent'", FrameLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    MaintenanceStatisticActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked cleared before the fields are touched, so it counts as unbound from
    // this point on.
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree; any later use of these
    // fields in the activity gets null.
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
    target.mTvTotal = null;
    target.mTvLookMore = null;
    target.mRlAllStatistic = null;
    target.mChart = null;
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
    target.mTvFormatsColor4 = null;
    target.mTvFormatsName4 = null;
    target.mTvOrder4 = null;
    target.mTvLookMore4 = null;
    target.mRlState4 = null;
    target.mTvFormatsColor5 = null;
    target.mTvFormatsName5 = null;
    target.mTvOrder5 = null;
    target.mTvLookMore5 = null;
    target.mRlState5 = null;
    target.mLlMain = null;
    target.mTvChoose = null;
    target.mTvExceptionOrderNum = null;
    target.mDrawerContent = null;
    target.mDrawerLayout = null;

    // Each anonymous listener captures the activity, so removing it stops the views from calling
    // back into the activity after unbind.
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    lookMoreView.setOnClickListener(null);
    lookMoreView = null;
    state1View.setOnClickListener(null);
    state1View = null;
    state2View.setOnClickListener(null);
    state2View = null;
    state3View.setOnClickListener(null);
    state3View = null;
    state4View.setOnClickListener(null);
    state4View = null;
    chooseView.setOnClickListener(null);
    chooseView = null;
    exceptionOrderNumView.setOnClickListener(null);
    exceptionOrderNumView = null;
  }
}
