package com.quarevel.bxt.ui.statidtics;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** A picked project of the list opens its business statistics menu. */
class ShopListItemClickListener implements AdapterView.OnItemClickListener {
    private final BusinessStatisticsShopListAvtivity activity;

    ShopListItemClickListener(BusinessStatisticsShopListAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedShopId = activity.shopList.get(position).getId();
        Intent intent = new Intent(activity, BusinessStatisticsAvtivity.class);
        intent.putExtra("shopId", activity.selectedShopId);
        activity.startActivity(intent);
    }
}
