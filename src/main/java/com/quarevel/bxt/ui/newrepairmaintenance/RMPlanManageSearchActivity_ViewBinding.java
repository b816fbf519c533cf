/*
 * Connects an RMPlanManageSearchActivity to its layout. It fills the title, list, search field and
 * count fields from required views. A tap on tv_search calls the activity's onViewClicked, which
 * runs the search. unbind clears the fields and the listener and may be called only once.
 */
package com.quarevel.bxt.ui.newrepairmaintenance;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.xlistview.XListView;

public class RMPlanManageSearchActivity_ViewBinding implements Unbinder {
  private RMPlanManageSearchActivity target;

  private View tvSearchView;

  public RMPlanManageSearchActivity_ViewBinding(RMPlanManageSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RMPlanManageSearchActivity_ViewBinding(final RMPlanManageSearchActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    // The list field is bound to the lv_maintenance_plan id, the same id RMPlanManageActivity
    // binds for its list.
    target.mLvRepairMaintenance = Utils.findRequiredViewAsType(source, R.id.lv_maintenance_plan, "field 'mLvRepairMaintenance'", XListView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mTvOrderNumber'", TextView.class);
    // Only the click target is kept, so unbind can detach it; the view is not stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RMPlanManageSearchActivity target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopviewTitle = null;
    target.mLvRepairMaintenance = null;
    target.mEtSearch = null;
    target.mTvOrderNumber = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
