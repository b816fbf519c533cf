/*
 * Connects PatrolMyTaskListActivity's fields to its layout views. The constructor finds six
 * required views by id, casts each to its field type and assigns it into the activity. It also
 * wires fl_right_text to call the activity's onClick through a debouncing listener. unbind clears
 * the target, the six view fields and that click listener, and it may run only once.
 */
package com.quarevel.bxt.ui.patrol;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class PatrolMyTaskListActivity_ViewBinding implements Unbinder {
  private PatrolMyTaskListActivity target;

  /**
   * Kept so that unbind can remove the click listener it set on fl_right_text.
   */
  private View viewFlRightText;

  public PatrolMyTaskListActivity_ViewBinding(PatrolMyTaskListActivity target) {
    // Binds against the window's decor view, so every id must be present in the activity's content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public PatrolMyTaskListActivity_ViewBinding(final PatrolMyTaskListActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mBtnIsUnderway = Utils.findRequiredViewAsType(source, R.id.btn_is_underway, "field 'mBtnIsUnderway'", Button.class);
    target.mBtnIsFinish = Utils.findRequiredViewAsType(source, R.id.btn_is_finish, "field 'mBtnIsFinish'", Button.class);
    target.mTvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
    target.mTvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'mTvPoint'", TextView.class);
    target.mRlWarning = Utils.findRequiredViewAsType(source, R.id.rl_warning, "field 'mRlWarning'", RelativeLayout.class);
    // Required lookup: a layout without fl_right_text fails here, before any listener is attached.
    view = Utils.findRequiredView(source, R.id.fl_right_text, "method 'onClick'");
    viewFlRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    PatrolMyTaskListActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopviewTitle = null;
    target.mBtnIsUnderway = null;
    target.mBtnIsFinish = null;
    target.mTvRightText = null;
    target.mTvPoint = null;
    target.mRlWarning = null;

    // Removing the listener drops its reference to the activity.
    viewFlRightText.setOnClickListener(null);
    viewFlRightText = null;
  }
}
