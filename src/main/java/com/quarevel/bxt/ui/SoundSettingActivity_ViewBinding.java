/*
 * Connects SoundSettingActivity's view fields and click handling to its layout. The constructor
 * looks up each view by id and assigns it directly into the activity's package-visible fields,
 * failing if a required view is missing or has the wrong type. The vibrate and ring buttons also
 * get debounced listeners that forward the click to onViewClicked. unbind reverses all of this and
 * may be called only once.
 */
package com.quarevel.bxt.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class SoundSettingActivity_ViewBinding implements Unbinder {
  private SoundSettingActivity target;

  /**
   * Kept so that unbind can detach the two click listeners after the activity's fields are
   * cleared.
   */
  private View vibrateView, ringView;

  public SoundSettingActivity_ViewBinding(SoundSettingActivity target) {
    // The window's decor view is used as the root, so the content view must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public SoundSettingActivity_ViewBinding(final SoundSettingActivity target, View source) {
    this.target = target;

    target.mLvRing = Utils.findRequiredViewAsType(source, R.id.lv_ring, "field 'mLvRing'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ib_vibrate, "field 'mIbVibrate' and method 'onViewClicked'");
    target.mIbVibrate = Utils.castView(view, R.id.ib_vibrate, "field 'mIbVibrate'", ImageButton.class);
    vibrateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_ring, "field 'mIbRing' and method 'onViewClicked'");
    target.mIbRing = Utils.castView(view, R.id.ib_ring, "field 'mIbRing'", ImageButton.class);
    ringView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.mLlRing = Utils.findRequiredViewAsType(source, R.id.ll_ring, "field 'mLlRing'", LinearLayout.class);
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SoundSettingActivity target = this.target;
    // A second call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvRing = null;
    target.mIbVibrate = null;
    target.mIbRing = null;
    target.mLlRing = null;
    target.mTvTopviewTitle = null;

    vibrateView.setOnClickListener(null);
    vibrateView = null;
    ringView.setOnClickListener(null);
    ringView = null;
  }
}
