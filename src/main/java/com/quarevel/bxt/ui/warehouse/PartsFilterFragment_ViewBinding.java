/*
 * Binds the views of an inflated parts-filter layout onto the fields of PartsFilterFragment and
 * sends clicks on seven of those views to the fragment's single onClick(View), which tells them
 * apart by view id. The constructor does all lookups at once; Utils.findRequiredView and its typed
 * variants throw if an id is missing from the layout or the view has the wrong class, so the
 * layout and the fragment fields must stay in step. Each clickable view is also kept in a field of
 * this class so that unbind can detach its listener. unbind clears everything and may run only
 * once per binding.
 */
package com.quarevel.bxt.ui.warehouse;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;

public class PartsFilterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null here to detect a second call.
   */
  private PartsFilterFragment target;

  /**
   * These references exist only so unbind can remove the click listeners. The three rl_ rows have
   * no matching fragment field, so this class holds the only reference to them.
   */
  private View viewIvBack;
  private View viewBtnReset;
  private View viewBtnConfirm;
  private View viewIbWipeOff;
  private View viewRlPartsClass;
  private View viewRlTimeStart;
  private View viewRlTimeEnd;

  public PartsFilterFragment_ViewBinding(final PartsFilterFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the id is not found in the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
    // current click has been handled, so a quick double tap on reset or confirm reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'mBtnReset' and method 'onClick'");
    target.mBtnReset = Utils.castView(view, R.id.btn_reset, "field 'mBtnReset'", Button.class);
    viewBtnReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_wipe_off, "field 'mIbWipeOff' and method 'onClick'");
    target.mIbWipeOff = Utils.castView(view, R.id.ib_wipe_off, "field 'mIbWipeOff'", ImageButton.class);
    viewIbWipeOff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views are bound as fields only and get no listener; the fragment reads or writes them
    // directly.
    target.mAllClass = Utils.findRequiredViewAsType(source, R.id.all_class, "field 'mAllClass'", TextView.class);
    target.mRgPartsGroup = Utils.findRequiredViewAsType(source, R.id.rg_parts_group, "field 'mRgPartsGroup'", RadioGroup.class);
    target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    target.mEtUnitPriceStart = Utils.findRequiredViewAsType(source, R.id.et_unit_price_start, "field 'mEtUnitPriceStart'", EditText.class);
    target.mEtUnitPriceEnd = Utils.findRequiredViewAsType(source, R.id.et_unit_price_end, "field 'mEtUnitPriceEnd'", EditText.class);
    target.mEtTotalPriceStart = Utils.findRequiredViewAsType(source, R.id.et_total_price_start, "field 'mEtTotalPriceStart'", EditText.class);
    target.mEtTotalPriceEnd = Utils.findRequiredViewAsType(source, R.id.et_total_price_end, "field 'mEtTotalPriceEnd'", EditText.class);
    target.mEtStockStart = Utils.findRequiredViewAsType(source, R.id.et_stock_start, "field 'mEtStockStart'", EditText.class);
    target.mEtStockEnd = Utils.findRequiredViewAsType(source, R.id.et_stock_end, "field 'mEtStockEnd'", EditText.class);
    // These rows are bound for clicks only. The fragment has no field for them, so its onClick
    // must switch on R.id.rl_parts_class and the two time rows to handle them.
    view = Utils.findRequiredView(source, R.id.rl_parts_class, "method 'onClick'");
    viewRlPartsClass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time_start, "method 'onClick'");
    viewRlTimeStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time_end, "method 'onClick'");
    viewRlTimeEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PartsFilterFragment target = this.target;
    // A second unbind lands here and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is dropped first, so a failure in the steps below still leaves
    // the binding marked as cleared.
    this.target = null;

    target.mIvBack = null;
    target.mBtnReset = null;
    target.mBtnConfirm = null;
    target.mIbWipeOff = null;
    target.mAllClass = null;
    target.mRgPartsGroup = null;
    target.mLlMain = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mEtUnitPriceStart = null;
    target.mEtUnitPriceEnd = null;
    target.mEtTotalPriceStart = null;
    target.mEtTotalPriceEnd = null;
    target.mEtStockStart = null;
    target.mEtStockEnd = null;

    // The listeners are detached through the stored views, not through the fragment fields nulled
    // above, because the three rl_ rows were never given fragment fields.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnReset.setOnClickListener(null);
    viewBtnReset = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewIbWipeOff.setOnClickListener(null);
    viewIbWipeOff = null;
    viewRlPartsClass.setOnClickListener(null);
    viewRlPartsClass = null;
    viewRlTimeStart.setOnClickListener(null);
    viewRlTimeStart = null;
    viewRlTimeEnd.setOnClickListener(null);
    viewRlTimeEnd = null;
  }
}
