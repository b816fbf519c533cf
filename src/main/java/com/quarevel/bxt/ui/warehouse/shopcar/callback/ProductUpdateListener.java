/*
 * Declares one callback receiving a part entry and a count string.
 */
package com.quarevel.bxt.ui.warehouse.shopcar.callback;

import com.quarevel.bxt.entity.PartListEntity;

public interface ProductUpdateListener {

	public void updateProduct(PartListEntity.DataEntity entity,String count);

}
