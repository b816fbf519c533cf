/*
 * Connects an AlreadyGetMaterialActivity to its layout. The constructor finds each required view
 * by id and stores it in the activity's fields. Five of them forward clicks to the activity's
 * onClick: the update-material text, the add-material row, the look-record row and the two
 * buttons. onClick then picks its action by the clicked view's id. unbind clears all of this
 * exactly once. The one-argument constructor reads views from the window's decor view, which is
 * why onCreate sets the content view before binding.
 */
package com.quarevel.bxt.ui.warehouse;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class AlreadyGetMaterialActivity_ViewBinding implements Unbinder {
  private AlreadyGetMaterialActivity target;

  /**
   * Held only so unbind can detach the click listeners from the same view instances.
   */
  private View updateMaterialView;
  private View addMaterialView;
  private View lookRecordView;
  private View alsoView;
  private View pickingView;

  public AlreadyGetMaterialActivity_ViewBinding(AlreadyGetMaterialActivity target) {
    // The decor view holds the whole activity layout, so every id below is searched in the content
    // view set by onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public AlreadyGetMaterialActivity_ViewBinding(final AlreadyGetMaterialActivity target,
      View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    // The swipe list is looked up under R.id.lv_material, not an id matching the field name, so
    // the layout must keep that id.
    target.mSwipeMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.lv_material, "field 'mSwipeMenuRecyclerView'", SwipeMenuRecyclerView.class);
    target.mIvAddMaterail = Utils.findRequiredViewAsType(source, R.id.tv_add_material, "field 'mIvAddMaterail'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_update_material, "field 'mTvUpdateMaterial' and method 'onClick'");
    target.mTvUpdateMaterial = Utils.castView(view, R.id.tv_update_material, "field 'mTvUpdateMaterial'", TextView.class);
    updateMaterialView = view;
    // Each listener is debounced, so a rapid second tap is dropped before it reaches onClick and
    // cannot start a second screen for result.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlCenter = Utils.findRequiredViewAsType(source, R.id.ll_center, "field 'mLlCenter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_add_material, "field 'mRlAddMaterial' and method 'onClick'");
    target.mRlAddMaterial = Utils.castView(view, R.id.rl_add_material, "field 'mRlAddMaterial'", RelativeLayout.class);
    addMaterialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'mTvRightText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_look_record, "field 'mRlLookRecord' and method 'onClick'");
    target.mRlLookRecord = Utils.castView(view, R.id.rl_look_record, "field 'mRlLookRecord'", RelativeLayout.class);
    lookRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_also, "field 'mBtnAlso' and method 'onClick'");
    target.mBtnAlso = Utils.castView(view, R.id.btn_also, "field 'mBtnAlso'", TextView.class);
    alsoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_picking, "field 'mBtnPicking' and method 'onClick'");
    target.mBtnPicking = Utils.castView(view, R.id.btn_picking, "field 'mBtnPicking'", TextView.class);
    pickingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlButton = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'mLlButton'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AlreadyGetMaterialActivity target = this.target;
    // target doubles as the bound flag, so a second unbind fails here instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTopviewTitle = null;
    target.mSwipeMenuRecyclerView = null;
    target.mIvAddMaterail = null;
    target.mTvUpdateMaterial = null;
    target.mLlCenter = null;
    target.mRlAddMaterial = null;
    target.mTvRightText = null;
    target.mRlLookRecord = null;
    target.mBtnAlso = null;
    target.mBtnPicking = null;
    target.mLlButton = null;

    // Listeners are removed before the references are dropped, because each one captures the
    // activity.
    updateMaterialView.setOnClickListener(null);
    updateMaterialView = null;
    addMaterialView.setOnClickListener(null);
    addMaterialView = null;
    lookRecordView.setOnClickListener(null);
    lookRecordView = null;
    alsoView.setOnClickListener(null);
    alsoView = null;
    pickingView.setOnClickListener(null);
    pickingView = null;
  }
}
