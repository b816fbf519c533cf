/*
 * Finds the three views that RepairMaintenanceNFCActivity uses and stores them in its fields, then
 * clears them again on unbind. findRequiredViewAsType fails when an id is missing from the layout
 * or points to a view of another type.
 */
package com.quarevel.bxt.ui.newrepairmaintenance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class RepairMaintenanceNFCActivity_ViewBinding implements Unbinder {
  private RepairMaintenanceNFCActivity target;

  public RepairMaintenanceNFCActivity_ViewBinding(RepairMaintenanceNFCActivity target) {
    // Searches from the activity's decor view, so it only works after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public RepairMaintenanceNFCActivity_ViewBinding(RepairMaintenanceNFCActivity target,
      View source) {
    this.target = target;

    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
    target.mIvNfcAnim = Utils.findRequiredViewAsType(source, R.id.iv_nfc_anim, "field 'mIvNfcAnim'", ImageView.class);
  }

  @Override
  public void unbind() {
    RepairMaintenanceNFCActivity target = this.target;
    // Calling unbind a second time throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopviewTitle = null;
    target.mTvTag = null;
    target.mIvNfcAnim = null;
  }
}
