/*
 * Looks up the five views FactoryListActivity uses, stores them in its fields, and nulls them
 * again in unbind. No click listeners are set here, because the activity wires its own in
 * initViews.
 */
package com.quarevel.bxt.ui.warehouse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FactoryListActivity_ViewBinding implements Unbinder {
  private FactoryListActivity target;

  public FactoryListActivity_ViewBinding(FactoryListActivity target) {
    // Binding an activity searches from the window's decor view, which holds the layout set by
    // setContentView, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public FactoryListActivity_ViewBinding(FactoryListActivity target, View source) {
    this.target = target;

    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mRvFactoryList = Utils.findRequiredViewAsType(source, R.id.rv_factory_list, "field 'mRvFactoryList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    // Each required lookup throws, with the quoted field name, when the id is absent from the
    // layout.
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    FactoryListActivity target = this.target;
    // A second unbind is rejected because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopviewTitle = null;
    target.mRvFactoryList = null;
    target.mRefreshLayout = null;
    target.mEtSearch = null;
    target.mTvCancel = null;
  }
}
