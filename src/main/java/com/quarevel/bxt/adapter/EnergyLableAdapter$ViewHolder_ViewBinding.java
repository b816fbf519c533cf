/*
 * Connects the single text view of an energy label row to its holder field and can release that
 * reference again. ButterKnife.bind in the holder's constructor reaches this class by its name.
 */
package com.quarevel.bxt.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class EnergyLableAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EnergyLableAdapter.ViewHolder target;

  public EnergyLableAdapter$ViewHolder_ViewBinding(EnergyLableAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvEnergyType = Utils.findRequiredViewAsType(source, R.id.tv_energy_type, "field 'mTvEnergyType'", TextView.class);
  }

  @Override
  public void unbind() {
    EnergyLableAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvEnergyType = null;
  }
}
