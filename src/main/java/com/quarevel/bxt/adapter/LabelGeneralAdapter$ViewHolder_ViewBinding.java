/*
 * Binds the six views of a general device label row to the matching holder fields and clears them
 * on unbind. ButterKnife.bind in the holder constructor finds this class by name and runs the
 * constructor with the inflated row.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class LabelGeneralAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LabelGeneralAdapter.ViewHolder target;

  public LabelGeneralAdapter$ViewHolder_ViewBinding(LabelGeneralAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup takes the id, a field description for the library's error if the id is missing
    // or of another type, and the expected class.
    target.mIvTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
    target.mTvLineName = Utils.findRequiredViewAsType(source, R.id.tv_line_name, "field 'mTvLineName'", TextView.class);
    target.mTvPointName = Utils.findRequiredViewAsType(source, R.id.tv_point_name, "field 'mTvPointName'", TextView.class);
    target.mTvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'mTvExplain'", TextView.class);
    target.mLineName = Utils.findRequiredViewAsType(source, R.id.line_name, "field 'mLineName'", TextView.class);
    target.mPointName = Utils.findRequiredViewAsType(source, R.id.point_name, "field 'mPointName'", TextView.class);
  }

  @Override
  public void unbind() {
    LabelGeneralAdapter.ViewHolder target = this.target;
    // Unbind works once: it nulls target first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTitle = null;
    target.mTvLineName = null;
    target.mTvPointName = null;
    target.mTvExplain = null;
    target.mLineName = null;
    target.mPointName = null;
  }
}
