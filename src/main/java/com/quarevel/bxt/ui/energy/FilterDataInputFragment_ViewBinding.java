/*
 * Connects FilterDataInputFragment's nine views to its fields by id and sends clicks on each of
 * them to target.onClick through a debouncing listener. The constructor needs a layout containing
 * every id, because each one is looked up with findRequiredView. unbind clears the fragment's
 * fields and removes the listeners. It may run only once.
 */
package com.quarevel.bxt.ui.energy;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class FilterDataInputFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private FilterDataInputFragment target;

  /**
   * Raw view references kept only so unbind can remove the click listeners after the fragment's
   * fields are cleared.
   */
  private View viewIvBack;

  private View viewTvStartTime;

  private View viewTvEndTime;

  private View viewRbDataTotal;

  private View viewRbNoData;

  private View viewRbHaveData;

  private View viewRgDataGroup;

  private View viewBtnCancel;

  private View viewBtnConfirm;

  /**
   * For each id, the view is looked up as required, cast to its field type, stored, and given a
   * listener that passes the clicked view to target.onClick, where the view id picks the action.
   */
  public FilterDataInputFragment_ViewBinding(final FilterDataInputFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, which keeps a double tap from posting
    // twice or popping the back stack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onClick'");
    target.mTvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    viewTvStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime' and method 'onClick'");
    target.mTvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    viewTvEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three radio buttons and the group also forward clicks, but onClick has no case for their
    // ids, so only the group's checked-change listener reacts to them.
    view = Utils.findRequiredView(source, R.id.rb_data_total, "field 'mRbDataTotal' and method 'onClick'");
    target.mRbDataTotal = Utils.castView(view, R.id.rb_data_total, "field 'mRbDataTotal'", RadioButton.class);
    viewRbDataTotal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_no_data, "field 'mRbNoData' and method 'onClick'");
    target.mRbNoData = Utils.castView(view, R.id.rb_no_data, "field 'mRbNoData'", RadioButton.class);
    viewRbNoData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_have_data, "field 'mRbHaveData' and method 'onClick'");
    target.mRbHaveData = Utils.castView(view, R.id.rb_have_data, "field 'mRbHaveData'", RadioButton.class);
    viewRbHaveData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rg_data_group, "field 'mRgDataGroup' and method 'onClick'");
    target.mRgDataGroup = Utils.castView(view, R.id.rg_data_group, "field 'mRgDataGroup'", RadioGroup.class);
    viewRgDataGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must run at most once: a second call finds target null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    FilterDataInputFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null again, as they were before binding.
    target.mIvBack = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mRbDataTotal = null;
    target.mRbNoData = null;
    target.mRbHaveData = null;
    target.mRgDataGroup = null;
    target.mBtnCancel = null;
    target.mBtnConfirm = null;

    // Listeners are detached through the stored references, because the fragment's fields were
    // already cleared above.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvStartTime.setOnClickListener(null);
    viewTvStartTime = null;
    viewTvEndTime.setOnClickListener(null);
    viewTvEndTime = null;
    viewRbDataTotal.setOnClickListener(null);
    viewRbDataTotal = null;
    viewRbNoData.setOnClickListener(null);
    viewRbNoData = null;
    viewRbHaveData.setOnClickListener(null);
    viewRbHaveData = null;
    viewRgDataGroup.setOnClickListener(null);
    viewRgDataGroup = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
