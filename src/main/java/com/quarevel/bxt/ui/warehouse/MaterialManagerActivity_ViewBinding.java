/*
 * Connects the material management screen's views to MaterialManagerActivity with ButterKnife. The
 * constructor finds each id in the source view and stores the typed views in the activity's
 * fields. It sends clicks from nine views to the activity's single onClick(View), which must tell
 * them apart by id. unbind() reverses this: it clears the activity's fields and every listener,
 * and it may be called only once after construction.
 */
package com.quarevel.bxt.ui.warehouse;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.ClearEditText;
import com.quarevel.bxt.widgets.xlistview.XListView;

/**
 * 物料管理 
 */
public class MaterialManagerActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null value is how a second unbind call is detected and rejected.
   */
  private MaterialManagerActivity target;

  /**
   * Each view field below keeps a clickable view only so unbind() can remove its listener. Five of
   * them (the sort rows and the scan icon) have no matching field on the activity.
   */
  private View viewTopviewTitle;

  private View viewRightText;

  private View viewSearch;

  private View viewToTop;

  private View viewDefaultSort;

  private View viewNameSort;

  private View viewNumSort;

  private View viewRepertorySort;

  private View viewScanCode;

  /**
   * Binds against the window's decor view, so ids are searched across the whole window and not
   * only inside one layout.
   */
  public MaterialManagerActivity_ViewBinding(MaterialManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id throws IllegalStateException naming the quoted field or method, and castView
   * throws likewise on a wrong type. A layout change therefore fails here at bind time, not later
   * as a null view.
   */
  public MaterialManagerActivity_ViewBinding(final MaterialManagerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_topview_title, "field 'mTvTopviewTitle' and method 'onClick'");
    target.mTvTopviewTitle = Utils.castView(view, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    viewTopviewTitle = view;
    // DebouncingOnClickListener ignores a click that follows too closely on an earlier one, so a
    // double tap reaches onClick once. The view is passed through so onClick can switch on
    // getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The list, search box and drawer views are bound as fields only and get no click listener.
    target.mLvStores = Utils.findRequiredViewAsType(source, R.id.lv_stores, "field 'mLvStores'", XListView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText' and method 'onClick'");
    target.mTvRightText = Utils.castView(view, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
    viewRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onClick'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mDrawerContent = Utils.findRequiredViewAsType(source, R.id.drawer_content, "field 'mDrawerContent'", FrameLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_to_top, "field 'mIvToTop' and method 'onClick'");
    target.mIvToTop = Utils.castView(view, R.id.iv_to_top, "field 'mIvToTop'", ImageView.class);
    viewToTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The sort rows and the scan icon are bound for clicks only, with no activity field. onClick
    // must handle ll_default_sort, ll_name_sort, ll_num_sort, ll_repertory_sort and iv_scan_code
    // among its cases.
    view = Utils.findRequiredView(source, R.id.ll_default_sort, "method 'onClick'");
    viewDefaultSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_name_sort, "method 'onClick'");
    viewNameSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_num_sort, "method 'onClick'");
    viewNumSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_repertory_sort, "method 'onClick'");
    viewRepertorySort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan_code, "method 'onClick'");
    viewScanCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field, so the activity's fields can still be
    // nulled afterwards. A second call finds null and throws.
    MaterialManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopviewTitle = null;
    target.mLvStores = null;
    target.mTvRightText = null;
    target.mEtSearch = null;
    target.mTvSearch = null;
    target.mDrawerContent = null;
    target.mDrawerLayout = null;
    target.mIvToTop = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so a view
    // that is still held elsewhere no longer keeps the activity reachable.
    viewTopviewTitle.setOnClickListener(null);
    viewTopviewTitle = null;
    viewRightText.setOnClickListener(null);
    viewRightText = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewToTop.setOnClickListener(null);
    viewToTop = null;
    viewDefaultSort.setOnClickListener(null);
    viewDefaultSort = null;
    viewNameSort.setOnClickListener(null);
    viewNameSort = null;
    viewNumSort.setOnClickListener(null);
    viewNumSort = null;
    viewRepertorySort.setOnClickListener(null);
    viewRepertorySort = null;
    viewScanCode.setOnClickListener(null);
    viewScanCode = null;
  }
}
