/*
 * Binds factory entries to rows of a caller-chosen layout through BaseQuickAdapter, which calls
 * convert for each item it shows.
 */
package com.quarevel.bxt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarevel.bxt.R;
import com.quarevel.bxt.bean.FactoryListEntity;

import java.util.List;

/**
 * Description:厂区adapter
 **/
public class FactoryAdapter extends BaseQuickAdapter<FactoryListEntity.DataEntity, BaseViewHolder> {

    public FactoryAdapter(int layoutResId, List<FactoryListEntity.DataEntity> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FactoryListEntity.DataEntity item) {
        // Only the factory name is shown, so the layout must contain tv_factory_name.
        helper.setText(R.id.tv_factory_name,item.getFactory_name());
    }

}
