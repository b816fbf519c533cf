/*
 * Binds store-location entries: each row shows the store and room names, an optional owner phone,
 * an icon chosen by the attribute field, and a type label whose colors depend on the type name.
 */
package com.quarevel.bxt.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.StoreLocationListEntity;

import java.util.List;

public class StoreLocationAdapter extends BaseQuickAdapter<StoreLocationListEntity.DataEntity, BaseViewHolder> {

  public StoreLocationAdapter(int layoutResId, List<StoreLocationListEntity.DataEntity> data) {
    super(layoutResId, data);
  }

  @Override protected void convert(BaseViewHolder helper, StoreLocationListEntity.DataEntity item) {

    //房间名
    helper.setText(R.id.tv_store_name, item.getStores_name());
    //房间描述
    helper.setText(R.id.tv_room_name, item.getRoom_name());

    // The phone line is shown only when a number exists; otherwise setGone(false) removes it from
    // the layout.
    if (!TextUtils.isEmpty(item.getOwner_tel())) {
      helper.setText(R.id.tv_phone, item.getOwner_tel());
      helper.setGone(R.id.tv_phone, true);
    } else {
      helper.setGone(R.id.tv_phone, false);
    }

    //attribute  0: 属于个人 1: 企业
    if ("1".equals(item.getAttribute())) {
      // Only "1" selects the company icon; any other value, including null, gives the personal
      // icon.
      helper.setImageResource(R.id.iv_image, R.mipmap.store_company);
    } else {
      helper.setImageResource(R.id.iv_image, R.mipmap.store_personal);
    }
    // A switch on a String throws NullPointerException when the value is null, so every item needs
    // a type name. "租户" and "业主" get their own color pairs, and any other name falls to the
    // default pair.
    switch (item.getStores_type_name()) {
      case "租户":
        helper.setTextColor(R.id.tv_store_type, mContext.getResources().getColor(R.color.wheel_view));
        helper.setBackgroundColor(R.id.tv_store_type, mContext.getResources().getColor(R.color.role_background));
        break;
      case "业主":
        helper.setTextColor(R.id.tv_store_type, mContext.getResources().getColor(R.color.store_type2));
        helper.setBackgroundColor(R.id.tv_store_type, mContext.getResources().getColor(R.color.store_type1));
        break;
      default:
        helper.setTextColor(R.id.tv_store_type, mContext.getResources().getColor(R.color.wjy_title_bg));
        helper.setBackgroundColor(R.id.tv_store_type, mContext.getResources().getColor(R.color.store_type3));
        break;
    }
    //主要信息
    helper.setText(R.id.tv_store_type, item.getStores_type_name());
  }
}
