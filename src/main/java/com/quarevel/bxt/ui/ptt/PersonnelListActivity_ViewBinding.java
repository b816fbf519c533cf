/*
 * Links PersonnelListActivity's view fields to the views in its layout by id and sends clicks on
 * the action and cancel buttons to its onViewClicked. The constructor does all lookups and
 * listener setup, and unbind reverses it once, after which the binding cannot be used.
 */
package com.quarevel.bxt.ui.ptt;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.ClearEditText;

public class PersonnelListActivity_ViewBinding implements Unbinder {
  private PersonnelListActivity target;

  private View actionView;

  private View cancelView;

  /**
   * Uses the window's decor view as the root, so setContentView must already have run.
   */
  public PersonnelListActivity_ViewBinding(PersonnelListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonnelListActivity_ViewBinding(final PersonnelListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is missing from the layout or has another view
    // type, naming the field in the message.
    target.mLvPersonals = Utils.findRequiredViewAsType(source, R.id.lv_personals, "field 'mLvPersonals'", ListView.class);
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mTvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'mTvSelectNum'", TextView.class);
    // One view serves both as a field and as a click source, so it is looked up once and cast
    // separately.
    view = Utils.findRequiredView(source, R.id.tv_action, "field 'mTvAction' and method 'onViewClicked'");
    target.mTvAction = Utils.castView(view, R.id.tv_action, "field 'mTvAction'", TextView.class);
    actionView = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap does not
    // start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mLlSearchBg = Utils.findRequiredViewAsType(source, R.id.ll_search_bg, "field 'mLlSearchBg'", LinearLayout.class);
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PersonnelListActivity target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvPersonals = null;
    target.mTvTopviewTitle = null;
    target.mTvSelectNum = null;
    target.mTvAction = null;
    target.mEtSearch = null;
    target.mTvCancel = null;
    target.mLlEmpty = null;
    target.mLlSearchBg = null;
    target.mLlMain = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    actionView.setOnClickListener(null);
    actionView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
