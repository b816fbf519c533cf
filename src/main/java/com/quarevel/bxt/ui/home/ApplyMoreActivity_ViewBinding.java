/*
 * Connects ApplyMoreActivity's fields and click handler to its layout. The constructor looks up
 * the title, WebView, progress bar and main layout. It routes clicks on the finish text, the
 * finish icon and the contact text to onViewClicked. unbind clears those fields and listeners
 * again.
 */
package com.quarevel.bxt.ui.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class ApplyMoreActivity_ViewBinding implements Unbinder {
  private ApplyMoreActivity target;

  private View tvFinishView;

  private View tvContactView;

  private View ivFinishView;

  public ApplyMoreActivity_ViewBinding(ApplyMoreActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ApplyMoreActivity_ViewBinding(final ApplyMoreActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of the wrong type, raises an exception whose message names the field
    // described here.
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mWvApplyMore = Utils.findRequiredViewAsType(source, R.id.wv_apply_more, "field 'mWvApplyMore'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onViewClicked'");
    tvFinishView = view;
    // The debouncing listener drops a click that closely follows one just handled, so a double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact, "method 'onViewClicked'");
    tvContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onViewClicked'");
    ivFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyMoreActivity target = this.target;
    // A second unbind fails with an exception instead of clearing twice. The target is nulled
    // first, which marks the bindings as cleared before the fields and listeners are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopviewTitle = null;
    target.mWvApplyMore = null;
    target.mProgressBar = null;
    target.mLlMain = null;

    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
    tvContactView.setOnClickListener(null);
    tvContactView = null;
    ivFinishView.setOnClickListener(null);
    ivFinishView = null;
  }
}
