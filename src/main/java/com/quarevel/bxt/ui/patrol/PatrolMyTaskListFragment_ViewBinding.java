/*
 * Binds the fragment's views: the constructor finds the list and the to-top image in source by id,
 * stores them in the target, and sends image clicks through a debouncing listener to clickToTop.
 * unbind clears those fields and the listener; calling it a second time throws
 * IllegalStateException.
 */
package com.quarevel.bxt.ui.patrol;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.xlistview.XListView;

public class PatrolMyTaskListFragment_ViewBinding implements Unbinder {
  private PatrolMyTaskListFragment target;

  /**
   * Kept so unbind can remove the image's click listener.
   */
  private View toTopView;

  public PatrolMyTaskListFragment_ViewBinding(final PatrolMyTaskListFragment target, View source) {
    this.target = target;

    View view;
    target.mLvMypatrolTask = Utils.findRequiredViewAsType(source, R.id.lv_mypatrol_task, "field 'mLvMypatrolTask'", XListView.class);
    view = Utils.findRequiredView(source, R.id.iv_to_top, "field 'mIvToTop' and method 'clickToTop'");
    target.mIvToTop = Utils.castView(view, R.id.iv_to_top, "field 'mIvToTop'", ImageView.class);
    toTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickToTop();
      }
    });
  }

  @Override
  public void unbind() {
    PatrolMyTaskListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvMypatrolTask = null;
    target.mIvToTop = null;

    toTopView.setOnClickListener(null);
    toTopView = null;
  }
}
