/*
 * Binds store entries in a BaseQuickAdapter list: each row shows the store name, an optional info
 * line, and an icon chosen by the attribute field.
 */
package com.quarevel.bxt.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarevel.bxt.R;
import com.quarevel.bxt.entity.StoreListEntity;

import java.util.List;

public class StoreListAdapter extends BaseQuickAdapter<StoreListEntity.DataEntity, BaseViewHolder> {

  public StoreListAdapter(int layoutResId, List<StoreListEntity.DataEntity> data) {
    super(layoutResId, data);
  }

  @Override protected void convert(BaseViewHolder helper, StoreListEntity.DataEntity item) {

    //房间名
    helper.setText(R.id.tv_store_name, item.getStores_name());

    // In this library setGone(id, true) shows the view and false hides it, so rows without info
    // drop that line instead of keeping old text.
    if (!TextUtils.isEmpty(item.getInfo())) {
      helper.setText(R.id.tv_room_name, item.getInfo());
      helper.setGone(R.id.tv_room_name, true);
    } else {
      helper.setGone(R.id.tv_room_name, false);
    }

    //attribute  0: 属于个人 1: 企业
    if ("1".equals(item.getAttribute())) {
      // Only "1" selects the company icon; any other value, including null, gives the personal
      // icon.
      helper.setImageResource(R.id.iv_image, R.mipmap.store_company);
    } else {
      helper.setImageResource(R.id.iv_image, R.mipmap.store_personal);
    }
  }
}
