/*
 * Binds MaterialDetailActivity's views from a root view. The constructor looks up each view by id,
 * casts it and writes it into the activity's fields, then routes clicks on the two tab buttons and
 * three thumbnails to the activity's onClick. It keeps its own references to those five clickable
 * views so unbind can detach their listeners. unbind clears every field it set and can succeed
 * only once.
 */
package com.quarevel.bxt.ui.warehouse;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarevel.bxt.R;
import com.quarevel.bxt.widgets.IndexListView;

public class MaterialDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MaterialDetailActivity target;

  /**
   * Kept only so unbind can remove the listener; the same holds for the four view fields below.
   */
  private View viewMaterialDetail;

  private View viewRepertoryDetail;

  private View viewParts1;

  private View viewParts2;

  private View viewParts3;

  /**
   * Uses the activity's decor view as the root, so lookups cover the whole window content.
   */
  public MaterialDetailActivity_ViewBinding(MaterialDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MaterialDetailActivity_ViewBinding(final MaterialDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view before being saved to that view's own field.
    View view;
    // A required lookup throws IllegalStateException, quoting the given description, when the id
    // is missing from the layout.
    target.mTvTopviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_topview_title, "field 'mTvTopviewTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_material_detail, "field 'mBtnMaterialDetail' and method 'onClick'");
    target.mBtnMaterialDetail = Utils.castView(view, R.id.btn_material_detail, "field 'mBtnMaterialDetail'", Button.class);
    viewMaterialDetail = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onClick, where the
    // view id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_repertory_detail, "field 'mBtnRepertoryDetail' and method 'onClick'");
    target.mBtnRepertoryDetail = Utils.castView(view, R.id.btn_repertory_detail, "field 'mBtnRepertoryDetail'", Button.class);
    viewRepertoryDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvPartsMaterialName = Utils.findRequiredViewAsType(source, R.id.tv_parts_material_name, "field 'mTvPartsMaterialName'", TextView.class);
    target.mTvPartsBarNum = Utils.findRequiredViewAsType(source, R.id.tv_parts_bar_num, "field 'mTvPartsBarNum'", TextView.class);
    target.mTvWarehouseMaterialNumbers = Utils.findRequiredViewAsType(source, R.id.tv_warehouse_material_numbers, "field 'mTvWarehouseMaterialNumbers'", TextView.class);
    target.mTvWarehouseSpecifications = Utils.findRequiredViewAsType(source, R.id.tv_warehouse_specifications, "field 'mTvWarehouseSpecifications'", TextView.class);
    target.mTvPartsMaterialClassify = Utils.findRequiredViewAsType(source, R.id.tv_parts_material_classify, "field 'mTvPartsMaterialClassify'", TextView.class);
    target.mTvPartsUnit = Utils.findRequiredViewAsType(source, R.id.tv_parts_unit, "field 'mTvPartsUnit'", TextView.class);
    target.mTvPartsUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_parts_unit_price, "field 'mTvPartsUnitPrice'", TextView.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
    target.mLlLeftContent = Utils.findRequiredViewAsType(source, R.id.ll_left_content, "field 'mLlLeftContent'", LinearLayout.class);
    target.mLvRepertory = Utils.findRequiredViewAsType(source, R.id.lv_repertory, "field 'mLvRepertory'", ListView.class);
    target.mTvImgs = Utils.findRequiredViewAsType(source, R.id.tv_imgs, "field 'mTvImgs'", TextView.class);
    target.mLlImgs = Utils.findRequiredViewAsType(source, R.id.ll_imgs, "field 'mLlImgs'", LinearLayout.class);
    // Looked up without a cast, since the field is a plain View.
    target.mLineImgs = Utils.findRequiredView(source, R.id.line_imgs, "field 'mLineImgs'");
    target.mLvCustomMsg = Utils.findRequiredViewAsType(source, R.id.lv_custom_msg, "field 'mLvCustomMsg'", IndexListView.class);
    target.mLvWarehousePartition = Utils.findRequiredViewAsType(source, R.id.lv_warehouse_partition, "field 'mLvWarehousePartition'", IndexListView.class);
    // The thumbnails get listeners but no target field; the activity looks them up itself.
    view = Utils.findRequiredView(source, R.id.iv_parts_1, "method 'onClick'");
    viewParts1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_parts_2, "method 'onClick'");
    viewParts2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_parts_3, "method 'onClick'");
    viewParts3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MaterialDetailActivity target = this.target;
    // target is cleared before anything else, so a second call fails here instead of touching
    // nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field assigned in the constructor so the activity no longer holds the views.
    target.mTvTopviewTitle = null;
    target.mBtnMaterialDetail = null;
    target.mBtnRepertoryDetail = null;
    target.mTvPartsMaterialName = null;
    target.mTvPartsBarNum = null;
    target.mTvWarehouseMaterialNumbers = null;
    target.mTvWarehouseSpecifications = null;
    target.mTvPartsMaterialClassify = null;
    target.mTvPartsUnit = null;
    target.mTvPartsUnitPrice = null;
    target.mTvDes = null;
    target.mLlLeftContent = null;
    target.mLvRepertory = null;
    target.mTvImgs = null;
    target.mLlImgs = null;
    target.mLineImgs = null;
    target.mLvCustomMsg = null;
    target.mLvWarehousePartition = null;

    // Removing the listeners stops taps from reaching an activity whose view fields are now null.
    viewMaterialDetail.setOnClickListener(null);
    viewMaterialDetail = null;
    viewRepertoryDetail.setOnClickListener(null);
    viewRepertoryDetail = null;
    viewParts1.setOnClickListener(null);
    viewParts1 = null;
    viewParts2.setOnClickListener(null);
    viewParts2 = null;
    viewParts3.setOnClickListener(null);
    viewParts3 = null;
  }
}
