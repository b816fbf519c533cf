/*
 * Receives PartListAdapter's quantity changes, tagged "1" or "2", and removals of entries brought
 * to zero.
 */
package com.quarevel.bxt.ui.warehouse.shopcar.callback;

import com.quarevel.bxt.entity.PartListEntity;

public interface ShopToDetailListener {

	//更新详情列表
	public void onUpdateDetailList(PartListEntity.DataEntity item, String add);

	//移除商品
	public void onRemovePriduct(PartListEntity.DataEntity item);

}
