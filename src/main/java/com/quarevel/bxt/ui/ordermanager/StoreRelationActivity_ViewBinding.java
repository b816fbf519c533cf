/*
 * Connects StoreRelationActivity to its layout by looking up four views by id and assigning them
 * to the activity's fields. It also sets the confirm button to call onViewClicked through a
 * debouncing click listener. unbind undoes this by clearing the fields and the listener, and a
 * second call throws.
 */
package com.quarevel.bxt.ui.ordermanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StoreRelationActivity_ViewBinding implements Unbinder {
  private StoreRelationActivity target;

  private View confirmView;

  public StoreRelationActivity_ViewBinding(StoreRelationActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public StoreRelationActivity_ViewBinding(final StoreRelationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mEtSearchLocation = Utils.findRequiredViewAsType(source, R.id.et_search_location, "field 'mEtSearchLocation'", EditText.class);
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    // The button is kept so unbind can remove its listener.
    confirmView = view;
    // The debouncing listener drops a click that arrives right after another, which keeps a double
    // tap from sending two searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    StoreRelationActivity target = this.target;
    // Calling unbind twice is rejected because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mRefreshLayout = null;
    target.mEtSearchLocation = null;
    target.mTvTopviewTitle = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
