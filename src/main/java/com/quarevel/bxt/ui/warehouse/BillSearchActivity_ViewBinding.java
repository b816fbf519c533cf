/*
 * Connects the search screen's views to a BillSearchActivity: the title, the ClearEditText search
 * box, the search button and the XListView. Only the search button gets a click listener, and it
 * forwards taps to the activity's onClick. The button is also kept in searchView so unbind can
 * remove its listener after nulling the activity's fields.
 */
package com.quarevel.bxt.ui.warehouse;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.ClearEditText;
import com.quarevel.bxt.widgets.xlistview.XListView;

public class BillSearchActivity_ViewBinding implements Unbinder {
  private BillSearchActivity target;

  private View searchView;

  public BillSearchActivity_ViewBinding(BillSearchActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public BillSearchActivity_ViewBinding(final BillSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onClick'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mLvOrderRecord = Utils.findRequiredViewAsType(source, R.id.lv_order_record, "field 'mLvOrderRecord'", XListView.class);
  }

  @Override
  public void unbind() {
    BillSearchActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopviewTitle = null;
    target.mEtSearch = null;
    target.mTvSearch = null;
    target.mLvOrderRecord = null;

    searchView.setOnClickListener(null);
    searchView = null;
  }
}
